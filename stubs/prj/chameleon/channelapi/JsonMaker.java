/* Stand-in for the channel dispatcher's framework, which loads this plug-in (see SingleSDKChannelAPI): not its code. */
package prj.chameleon.channelapi;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMaker {
    /** The login result that a channel hands the dispatcher. */
    public static JSONObject makeLoginResponse(String uid, String name, String session, String channel, boolean guest, String others) {
        try {
            return new JSONObject().put("uid", uid).put("name", name).put("session", session)
                    .put("channel", channel).put("guest", guest).put("others", others);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
