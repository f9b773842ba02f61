/* Stand-in for the channel dispatcher's framework, which loads this plug-in (see SingleSDKChannelAPI): not its code. */
package prj.chameleon.channelapi;

import org.json.JSONObject;

public interface IDispatcherCb {
    void onFinished(int retCode, JSONObject data);
}
