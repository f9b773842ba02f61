/*
 * Core that every channel subclass extends and that talks to the game server. initGameActivity has
 * to run first: it loads the assets settings file into serverUrl and configInfo, which the
 * requests depend on, and registers the re-pay receiver. Update checks, login verification and
 * order creation all go through post, which sends form fields from a new worker thread and hands
 * back the reply, or the failure, on the main thread. Logout and destroySDK act on the
 * CSFloatViewManager singleton, and doPayBySDK only stores the pay callback and a start time.
 * login, submitUserInfo and the lifecycle hooks do nothing here.
 */
package com.cs.master.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.callback.CSMasterQuitCallBack;
import com.cs.master.callback.CSMasterUpdateCallback;
import com.cs.master.contacts.CSMasterGameAction;
import com.cs.master.entity.CSMasterConfigInfo;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.entity.pay.CSMasterCpPayInfo;
import com.cs.master.entity.pay.CSMasterGotPayInfo;
import com.cs.master.entity.user.CSMasterCpUserInfo;
import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.cs.master.entity.user.CSMasterPlatformSubUserInfo;
import com.cs.master.utils.BroadCastUtils;
import com.cs.master.utils.JsonParseUtil;
import com.cs.master.utils.LogUtil;
import com.cs.master.widget.CSFloatViewManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The CSMaster SDK core that each channel extends. It keeps the game activity, the settings, the
 * float view and the pay callback, and asks the game server; the channel signs in and pays.
 */
public abstract class CSMasterBaseSDK {
    /** The settings file in assets: the game server's url and the channel's config keys. */
    private static final String CONFIG_FILE = "csmaster_config.properties";
    /** A payment inside this many milliseconds of the last one is dropped. */
    private static final long PAY_INTERVAL = 3000;

    /**
     * Set by initGameActivity; null before it runs.
     */
    protected Activity mActivity;
    /**
     * The callback of the latest doPayBySDK call; each call replaces the one before.
     */
    protected CSMasterCallBack<Bundle> payCallBack;
    protected long startTime;
    /**
     * Rebuilt on each initGameActivity call; it holds one entry per config key, null for a key the
     * settings file lacks.
     */
    protected CSMasterConfigInfo configInfo;
    /**
     * The settings file's url property; post appends the path with no separator, so any slash
     * between them must already end the url.
     */
    private String serverUrl;

    /** What is done with the game server's reply; a JSONException counts as a failed request. */
    private interface ReplyHandler {
        /**
         * Runs on the main thread; post routes a JSONException thrown here to the request's error
         * Runnable.
         */
        void onReply(String reply) throws JSONException;
    }

    public abstract boolean hadPlatformQuitUI();

    /**
     * Read on each initGameActivity call; each key becomes a configInfo entry holding the settings
     * file's value.
     */
    public abstract String[] getConfigKeys();

    public abstract String getChannelName();

    public abstract String getPlatformVersion();

    public void initGameActivity(Activity activity) {
        mActivity = activity;
        Properties settings = new Properties();
        try (InputStream in = activity.getAssets().open(CONFIG_FILE)) {
            settings.load(in);
        } catch (IOException e) {
            // Init cannot go on without the file, so the checked IOException becomes an unchecked
            // failure of initGameActivity.
            throw new IllegalStateException("assets hold no " + CONFIG_FILE, e);
        }
        serverUrl = settings.getProperty("url");
        configInfo = new CSMasterConfigInfo();
        for (String key : getConfigKeys()) {
            // Properties.getProperty gives null for an absent key, and HashMap stores that null as
            // the value.
            configInfo.getSdkConfigMap().put(key, settings.getProperty(key));
        }
        // The receiver passes each ACTION_REPAY broadcast to whatever callback BroadCastUtils
        // holds when the broadcast arrives.
        BroadCastUtils.registerBroadcast(activity);
    }

    /** A tap on the float view signs in anew; the new user reaches callBack. */
    public void setFloatViewSwitchAccountListener(final Context context, final CSMasterCallBack<CSMasterGotUserInfo> callBack) {
        // The listener captures context and callBack; a tap runs login, which in this class does
        // nothing unless a subclass overrides it.
        CSFloatViewManager.getInstance().setSwitchAccountListener(view -> login(context, callBack));
    }

    public void login(Context context, CSMasterCallBack<CSMasterGotUserInfo> loginCallBack) {
    }

    public void submitUserInfo(Context context, CSMasterGameAction gameAction, CSMasterPlatformSubUserInfo subUserInfo) {
    }

    public void logout(Context context, CSMasterCallBack<String> callBack) {
        CSFloatViewManager floatViewManager = CSFloatViewManager.getInstance();
        CSMasterGotUserInfo user = floatViewManager.getCSMasterGotUserInfo();
        // With no user, logout fails with code -100301 and changes nothing; otherwise it clears
        // the user, removes the float view and reports the old user's name.
        if (user == null) {
            callBack.onFailed(new CSMasterErrorInfo(-100301, "没有已登录的用户"));
        } else {
            floatViewManager.setCSMasterGotUserInfo(null);
            floatViewManager.removeFloatView();
            callBack.onSuccess(user.getUserName());
        }
    }

    /**
     * Starts no payment: it only records the callback and the start time for a subclass override
     * to use.
     */
    public void doPayBySDK(Context context, CSMasterCpPayInfo masterCpPayInfo, CSMasterCallBack<Bundle> masterPayCallBack) {
        payCallBack = masterPayCallBack;
        startTime = System.currentTimeMillis();
    }

    /** True once the throttle window since startTime has passed. */
    protected boolean timeOut(long startTime) {
        // The test is strictly greater: with startTime 10000, a current time of 13000 gives 3000
        // and false, and 13001 gives true. The parameter hides the field, so the caller chooses
        // which start to measure from.
        return System.currentTimeMillis() - startTime > PAY_INTERVAL;
    }

    /** Asks the game server whether this version must be updated; a failed request forces nothing. */
    public void onCheckUpdate(Context context, final CSMasterUpdateCallback callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        try {
            // The version code of this app's own package; the NameNotFoundException is rethrown
            // unchecked.
            params.put("versionCode", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode());
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // The reply has to be JSON with a boolean force. A missing or non-boolean value throws
        // JSONException, which post turns into checkFinish(false).
        post("update", params, reply -> callback.checkFinish(new JSONObject(reply).getBoolean("force")),
                () -> callback.checkFinish(false));
    }

    /** Has the game server verify the channel's user; its reply goes through JsonParseUtil. */
    protected void onGotUserInfo(Context context, String channelName, Map<String, String> userData, final CSMasterCallBack<CSMasterGotUserInfo> callBack) {
        // Copies userData so the caller's map is left alone; channel then overwrites any channel
        // key it held.
        Map<String, Object> params = new HashMap<String, Object>(userData);
        params.put("channel", channelName);
        // Network failures and unreadable JSON answer -100101; any other reply is left to
        // JsonParseUtil and callBack.
        post("login", params, reply -> JsonParseUtil.parseLoginResponse(reply, callBack),
                () -> callBack.onFailed(new CSMasterErrorInfo(-100101, "登录请求失败")));
    }

    /** Has the game server make the order; success carries its id and the channel's pay parameters. */
    protected void onGotOrderInfo(Context context, String channelName, CSMasterCpPayInfo payInfo, Map<String, Object> extra, final CSMasterCallBack<CSMasterGotPayInfo> callBack) {
        // Starts from a copy of extra; the fields set below overwrite any keys in extra that have
        // the same names.
        Map<String, Object> params = new HashMap<String, Object>(extra);
        // getCpUserInfo must not return null, because its getters are called with no check.
        CSMasterCpUserInfo user = payInfo.getCpUserInfo();
        params.put("channel", channelName);
        params.put("username", user.getUserName());
        params.put("role_id", user.getRoleId());
        params.put("role_name", user.getRoleName());
        params.put("game_level", user.getGameLevel());
        params.put("vip_level", user.getVipLevel());
        params.put("balance", user.getBalance());
        // The int values ratio and count are boxed, so they are always sent; post writes them with
        // toString, e.g. 100 as "100".
        params.put("amount", payInfo.getAmount());
        params.put("ratio", payInfo.getRatio());
        params.put("product_id", payInfo.getProductId());
        params.put("product_name", payInfo.getProductName());
        params.put("product_name_no_count", payInfo.getProductNameNoCount());
        params.put("count", payInfo.getCount());
        params.put("app_name", payInfo.getAppName());
        params.put("zone_id", payInfo.getZoneId());
        params.put("zone_name", payInfo.getZoneName());
        params.put("terminal_id", payInfo.getTerminalId());
        params.put("extra_data", payInfo.getExtraData());
        params.put("developer_url", payInfo.getDeveloperUrl());
        // One Runnable serves both a failed request and a refused order, so both answer -100204.
        final Runnable refused = () -> callBack.onFailed(new CSMasterErrorInfo(-100204, "生成订单失败"));
        post("order", params, reply -> {
            CSMasterGotPayInfo order = JsonParseUtil.parsePayResponse(reply);
            // Only status "0" succeeds; a null status fails too, since "0".equals(null) is false.
            if ("0".equals(order.getStatus())) {
                callBack.onSuccess(order);
            } else {
                refused.run();
            }
        }, refused);
    }

    /** POSTs the params, form-encoded, off the main thread, and answers on the main thread. */
    private void post(final String path, final Map<String, Object> params, final ReplyHandler onReply, final Runnable onError) {
        // Each request gets its own thread, so two requests in flight may answer in either order.
        new Thread(() -> {
            String reply = null;
            try {
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, Object> param : params.entrySet()) {
                    // Null values are left out of the form instead of being sent as the text null.
                    if (param.getValue() != null) {
                        // The & goes only between pairs, in the map's iteration order; e.g. a=1
                        // and b="x y" encode as a=1&b=x+y, since URLEncoder turns a space into +.
                        form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), "UTF-8"))
                                .append('=').append(URLEncoder.encode(param.getValue().toString(), "UTF-8"));
                    }
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + path).openConnection();
                // Setting doOutput makes HttpURLConnection send the body with POST.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                connection.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
                // getInputStream throws IOException on an HTTP error status, so such replies also
                // reach onError.
                try (InputStream in = connection.getInputStream()) {
                    reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            } catch (IOException e) {
                LogUtil.e("CSMaster", path + " failed: " + e);
            }
            final String answer = reply;
            // The Handler on the main looper carries the outcome off the worker thread, which ends
            // once this is posted.
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    if (answer == null) {
                        onError.run();
                    } else {
                        onReply.onReply(answer);
                    }
                } catch (JSONException e) {
                    LogUtil.e("CSMaster", path + " unreadable: " + answer);
                    onError.run();
                }
            });
        }).start();
    }

    /** The platform quit UI: a dialog to quit or to go on playing. */
    public void quit(Context context, final CSMasterQuitCallBack callBack) {
        // The dialog is left cancelable, so dismissing it with Back calls neither quit nor cancel.
        new AlertDialog.Builder(context).setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", (dialog, which) -> callBack.quit())
                .setNegativeButton("继续游戏", (dialog, which) -> callBack.cancel())
                .show();
    }

    public void destroySDK(Context context) {
        // Removes only the float view; the logged-in user stays in CSFloatViewManager.
        CSFloatViewManager.getInstance().removeFloatView();
    }

    /**
     * This hook and the lifecycle hooks below are empty; a channel overrides the ones it needs.
     */
    public void onCreate(Context context) {
    }

    public void onStart(Context context) {
    }

    public void onResume(Context context) {
    }

    public void onPause(Context context) {
    }

    public void onRestart(Context context) {
    }

    public void onDestroy(Context context) {
    }

    public void onNewIntent(Context context, Intent intent) {
    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }
}
