/* Stand-in for the channel dispatcher's framework, which loads this plug-in (see SingleSDKChannelAPI): not its code. */
package prj.chameleon.channelapi;

public class UserInfo {
    public String uid;
    public String name;
    public String sessionID;
}
