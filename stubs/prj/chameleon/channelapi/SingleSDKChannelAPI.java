/*
 * Stand-in for the channel dispatcher's framework, which loads a channel plug-in and calls it: not
 * its code. The dispatcher (played by the example and the tests) hands the channel its id and
 * config, calls it, and hands back a successful login's JSON, from which the channel knows its user.
 */
package prj.chameleon.channelapi;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

public class SingleSDKChannelAPI {
    /** The base of a channel plug-in that serves one SDK. */
    public abstract static class SingleSDK {
        public static class Config {
            /** Game currency per yuan, as text. */
            public String rate;
        }

        protected final Config config = new Config();
        protected String mChannelId;
        /** The logged-in user; null before a login. */
        protected UserInfo userInfo;
        protected IAccountActionListener accountActionListener;
        private JSONObject configJson;

        /** The dispatcher hands the channel its id and its channel config, before initCfg. */
        public void setChannel(String channelId, JSONObject channelConfig) {
            mChannelId = channelId;
            configJson = channelConfig;
        }

        protected JSONObject getConfigJson() {
            return configJson;
        }

        /** The dispatcher hands back a successful login's JSON (see JsonMaker). */
        public void onLoginRsp(JSONObject loginJson) {
            userInfo = new UserInfo();
            userInfo.uid = loginJson.optString("uid");
            userInfo.name = loginJson.optString("name");
            userInfo.sessionID = loginJson.optString("session");
        }

        public void initCfg() {
        }

        public abstract void init(Activity activity, boolean isDebug, IDispatcherCb cb);

        public void login(Activity activity, IDispatcherCb cb, IAccountActionListener accountActionListener) {
            this.accountActionListener = accountActionListener;
        }

        public abstract void logout(Activity activity, IDispatcherCb cb);

        public abstract void charge(Activity activity, String orderId, String roleId, String roleName, String serverId, String currencyName, String payInfo, int rate, int realPayMoney, boolean allowUserChange, String notifyUrl, IDispatcherCb cb);

        public abstract void buy(Activity activity, String orderId, String roleId, String roleName, String serverId, String productName, String productID, String desc, int productCount, int realPayMoney, String notifyUrl, IDispatcherCb cb);

        public void uploadUserData(Activity activity, JSONObject userData) {
        }

        public abstract void exit(Activity activity, IDispatcherCb cb);

        public void onCreate(Activity activity) {
        }

        public void onStart(Activity activity) {
        }

        public void onResume(Activity activity, IDispatcherCb cb) {
        }

        public void onPause(Activity activity) {
        }

        public void onRestart(Activity activity) {
        }

        public void onDestroy(Activity activity) {
        }

        public void onNewIntent(Activity activity, Intent intent) {
        }

        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        }

        public void onWindowFocusChanged(Activity activity, boolean hasFocus, IDispatcherCb callback) {
        }
    }
}
