/* Stand-in for the channel dispatcher's framework, which loads this plug-in (see SingleSDKChannelAPI): not its code. */
package prj.chameleon.channelapi;

public interface IAccountActionListener {
    void onAccountLogout();
}
