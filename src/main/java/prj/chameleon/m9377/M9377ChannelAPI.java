/*
 * Connects the shared single-SDK channel layer to CSMasterSDK. Most account, payment, role-report,
 * exit and lifecycle calls are forwarded to the SDK, and each SDK callback result becomes an
 * integer code on an IDispatcherCb. State passes between calls through two fields. login stores
 * its callback so that the floating-view account switch registered in init can report a new login
 * later. uploadUserData stores the role JSON whose levels and server name buy reads, so buy
 * depends on login and uploadUserData having run first.
 */
package prj.chameleon.m9377;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.callback.CSMasterQuitCallBack;
import com.cs.master.callback.CSMasterUpdateCallback;
import com.cs.master.contacts.CSMasterGameAction;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.entity.pay.CSMasterCpPayInfo;
import com.cs.master.entity.user.CSMasterCpUserInfo;
import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.cs.master.entity.user.CSMasterPlatformSubUserInfo;
import com.ijunhai.sdk.common.util.ApkInfo;
import com.ijunhai.sdk.common.util.Log;
import com.lib.csmaster.sdk.CSMasterSDK;

import org.json.JSONException;
import org.json.JSONObject;

import prj.chameleon.channelapi.IAccountActionListener;
import prj.chameleon.channelapi.IDispatcherCb;
import prj.chameleon.channelapi.JsonMaker;
import prj.chameleon.channelapi.SingleSDKChannelAPI;
import prj.chameleon.channelapi.UserInfo;

public class M9377ChannelAPI extends SingleSDKChannelAPI.SingleSDK {
    /**
     * Holds the most recent role JSON from uploadUserData, for any action other than 4. buy reads
     * roleLevel, vipLevel and serverName from it, so uploadUserData must have run before buy.
     */
    private JSONObject roleParams;
    /**
     * Set by login and read by the floating-view switch-account listener, so a switch can only be
     * reported after login has been called at least once.
     */
    private IDispatcherCb loginCb;

    @Override
    public void initCfg() {
        super.initCfg();
        JSONObject configJson = getConfigJson();
        // RATE comes from the channel config and defaults to 10 when absent. It is stored as a
        // string, and buy parses it back with Integer.parseInt for setRatio.
        config.rate = String.valueOf(configJson.optInt("RATE", 10));
    }

    @Override
    public void init(Activity activity, boolean isDebug, IDispatcherCb cb) {
        Log.d("9377 init");
        CSMasterSDK.getInstance().initGameActivity(activity);
        CSMasterSDK.getInstance().onCreate(activity);
        // A floating-view account switch is reported as a logout to accountActionListener first,
        // then as a fresh login with code 0 through the stored loginCb.
        CSMasterSDK.getInstance().setFloatViewSwitchAccountListener(activity, new CSMasterCallBack<CSMasterGotUserInfo>() {
            @Override
            public void onSuccess(CSMasterGotUserInfo csMasterGotUserInfo) {
                accountActionListener.onAccountLogout();
                Log.d("9377 float account login success");
                UserInfo userInfo = new UserInfo();
                userInfo.uid = csMasterGotUserInfo.getUserName();
                userInfo.name = csMasterGotUserInfo.getUserName();
                // URL-safe, unwrapped Base64 with padding kept. Token "abc" and timestamp 123 give
                // "abc#123", encoded as "YWJjIzEyMw==". This matches the format built in login().
                userInfo.sessionID = Base64.encodeToString((csMasterGotUserInfo.getToken() + '#' + csMasterGotUserInfo.getTimestamp()).getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
                JSONObject jsonObject = JsonMaker.makeLoginResponse(userInfo.uid, userInfo.name, userInfo.sessionID, mChannelId, false, "");
                loginCb.onFinished(0, jsonObject);
                Log.d("userInfo = " + userInfo);
            }

            @Override
            public void onFailed(CSMasterErrorInfo csMasterErrorInfo) {
                Log.d("9377 float account onFail, code = " + csMasterErrorInfo.getErrorCode() + ", msg = " + csMasterErrorInfo.getErrorMsg());
                // Only error code -1000103 is turned into a logout notice. Any other failure is
                // just logged, and loginCb is not called.
                if (csMasterErrorInfo.getErrorCode() == -1000103) {
                    accountActionListener.onAccountLogout();
                }
            }
        });
        // Success is reported right after the SDK calls are made, without waiting for any SDK
        // callback.
        cb.onFinished(0, null);
    }


    @Override
    public void login(final Activity activity, final IDispatcherCb cb, IAccountActionListener accountActionListener) {
        Log.d("9377 login");
        // Stored before the update check so the switch-account listener from init can reach the
        // same callback.
        loginCb = cb;
        // The update check gates login. On a forced update only a log line is written and cb is
        // never called. Otherwise the base login runs and then the SDK login.
        CSMasterSDK.getInstance().onCheckUpdate(activity, new CSMasterUpdateCallback() {
            @Override
            public void checkFinish(boolean force) {
                if (force) {
                    Log.d("9377强更");
                } else {
                    M9377ChannelAPI.super.login(activity, cb, accountActionListener);
                    CSMasterSDK.getInstance().login(activity, new CSMasterCallBack<CSMasterGotUserInfo>() {
                        @Override
                        public void onSuccess(CSMasterGotUserInfo csMasterGotUserInfo) {
                            Log.d("9377 login success");
                            UserInfo userInfo = new UserInfo();
                            userInfo.uid = csMasterGotUserInfo.getUserName();
                            userInfo.name = csMasterGotUserInfo.getUserName();
                            // Same sessionID format as the floating-view handler: token and
                            // timestamp joined by '#', then URL-safe Base64 with no line wrapping.
                            userInfo.sessionID = Base64.encodeToString((csMasterGotUserInfo.getToken() + '#' + csMasterGotUserInfo.getTimestamp()).getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
                            JSONObject jsonObject = JsonMaker.makeLoginResponse(userInfo.uid, userInfo.name, userInfo.sessionID, mChannelId, false, "");
                            cb.onFinished(0, jsonObject);
                            Log.d("userInfo = " + userInfo);
                        }

                        @Override
                        public void onFailed(CSMasterErrorInfo csMasterErrorInfo) {
                            Log.d("9377 login fail, code = " + csMasterErrorInfo.getErrorCode() + ", msg = " + csMasterErrorInfo.getErrorMsg());
                            // Failure code -100102 produces no callback at all. Every other
                            // failure code is reported as 4 with no data.
                            if (-100102 != csMasterErrorInfo.getErrorCode()) {
                                cb.onFinished(4, null);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void logout(final Activity activity, final IDispatcherCb cb) {
        Log.d("9377 logout");
        CSMasterSDK.getInstance().logout(activity, new CSMasterCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Log.d("9377 logout success");
                // Success is reported as 22 and failure as 23, both with no data.
                cb.onFinished(22, null);
            }

            @Override
            public void onFailed(CSMasterErrorInfo csMasterErrorInfo) {
                Log.d("9377 logout fail, code = " + csMasterErrorInfo.getErrorCode() + ", msg = " + csMasterErrorInfo.getErrorMsg());
                cb.onFinished(23, null);
            }
        });
    }

    @Override
    public void charge(Activity activity, String orderId, String roleId, String roleName, String serverId, String currencyName, String payInfo, int rate, int realPayMoney, boolean allowUserChange, String notifyUrl, IDispatcherCb cb) {
    }

    @Override
    public void buy(final Activity activity, String orderId, String roleId, String roleName, String serverId, String productName, String productID, String desc, int productCount, int realPayMoney, String notifyUrl, final IDispatcherCb cb) {
        CSMasterCpPayInfo payInfo = new CSMasterCpPayInfo();
        CSMasterCpUserInfo.Builder userBuild = new CSMasterCpUserInfo.Builder();
        // optInt returns 0 for a missing key, so a role JSON without roleLevel or vipLevel sends
        // "0" for that level.
        userBuild.setRoleName(roleName)
                .setRoleId(roleId)
                .setUserName(userInfo.uid)
                .setGameLevel(String.valueOf(roleParams.optInt("roleLevel")))
                .setVipLevel(String.valueOf(roleParams.optInt("vipLevel")))
                .setBalance("0");
        payInfo.setCpUserInfo(userBuild.build());
        payInfo.setDeveloperUrl(notifyUrl);
        // Integer division drops the remainder, so realPayMoney 600 gives amount "6".
        payInfo.setAmount("" + realPayMoney / 100);
        // initCfg wrote config.rate from an int, so this parse turns it back into that number.
        payInfo.setRatio(Integer.parseInt(config.rate));
        // The count is prefixed with no separator: count 10 and name "Gold" give "10Gold". The
        // plain name and the count are also set separately below.
        payInfo.setProductName(productCount + productName);
        payInfo.setProductId(productID);
        payInfo.setAppName(ApkInfo.getApkName(activity));
        payInfo.setZoneId(serverId);
        payInfo.setZoneName(roleParams.optString("serverName"));
        payInfo.setTerminalId("");
        // orderId is passed to the SDK only as extra data.
        payInfo.setExtraData(orderId);
        payInfo.setProductNameNoCount(productName);
        payInfo.setCount(productCount);
        // Success reports 0 and failure reports 11, both with no data.
        CSMasterSDK.getInstance().doPayBySDK(activity, payInfo, new CSMasterCallBack<Bundle>() {
            @Override
            public void onSuccess(Bundle bundle) {
                cb.onFinished(0, null);
            }

            @Override
            public void onFailed(CSMasterErrorInfo masterErrorInfo) {
                cb.onFinished(11, null);
            }
        });
    }

    @Override
    public void uploadUserData(final Activity context, JSONObject jsonObject) {
        super.uploadUserData(context, jsonObject);
        try {
            // getInt throws JSONException when action is missing, which lands in the catch with
            // nothing stored or submitted.
            int action = jsonObject.getInt("action");
            if (action == 4) {
                return;
            }
            // Stored before the required keys are read, so a JSON missing one of them still
            // reaches buy even though nothing is submitted.
            roleParams = jsonObject;
            CSMasterPlatformSubUserInfo.Builder info = new CSMasterPlatformSubUserInfo.Builder();
            // Fields with no source in the JSON get 0 or "无". Each getString, getInt or getLong
            // below throws if its key is missing, which skips submission.
            info.setPower(0).setProfessionId(0)
                    .setProfession("无")
                    .setGuildName(jsonObject.getString("partyName"))
                    .setGuildId(0)
                    .setGuildTitleId(0)
                    .setGuildTitleName("无")
                    .setGender("无")
                    .setUserName(userInfo.uid)
                    .setRoleName(jsonObject.getString("roleName"))
                    .setRoleId(jsonObject.getString("roleID"))
                    .setGameLevel("" + jsonObject.getInt("roleLevel"))
                    .setZoneId(jsonObject.getString("serverID"))
                    .setZoneName(jsonObject.getString("serverName"))
                    .setRoleCTime(jsonObject.getLong("role_create_time"))
                    .setVipLevel("" + jsonObject.getInt("vipLevel"));
            // Actions 1, 2 and 3 map to ENTER_SERVER, CREATE_ROLE and LEVEL_UP. Any other action
            // except 4 updates roleParams but submits nothing.
            if (action == 1) {
                CSMasterSDK.getInstance().submitUserInfo(context, CSMasterGameAction.ENTER_SERVER, info.build());
            } else if (action == 2) {
                CSMasterSDK.getInstance().submitUserInfo(context, CSMasterGameAction.CREATE_ROLE, info.build());
            } else if (action == 3) {
                CSMasterSDK.getInstance().submitUserInfo(context, CSMasterGameAction.LEVEL_UP, info.build());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void exit(final Activity activity, final IDispatcherCb cb) {
        Log.d("9377 exit , b = " + CSMasterSDK.getInstance().hadPlatformQuitUI());
        // Only when the SDK provides its own quit UI is its dialog shown. Otherwise code 26 with
        // no data leaves the exit to the caller.
        if (CSMasterSDK.getInstance().hadPlatformQuitUI()) {
            CSMasterSDK.getInstance().quit(activity, new CSMasterQuitCallBack() {
                @Override
                public void quit() {
                    try {
                        // Quitting and cancelling both report 25, told apart by content: 32 after
                        // quit and 33 after cancel. The SDK is destroyed only on quit, before cb
                        // hears of it.
                        JSONObject cbJSon = new JSONObject();
                        cbJSon.put("msg", "退出游戏");
                        cbJSon.put("content", 32);
                        cbJSon.put("extra", "");
                        CSMasterSDK.getInstance().destroySDK(activity);
                        cb.onFinished(25, cbJSon);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void cancel() {
                    try {
                        JSONObject cbJSon = new JSONObject();
                        cbJSon.put("msg", "继续游戏");
                        cbJSon.put("content", 33);
                        cbJSon.put("extra", "");
                        cb.onFinished(25, cbJSon);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            cb.onFinished(26, null);
        }
    }

    @Override
    public void onCreate(Activity activity) {
        // The SDK's own onCreate is not called here because init already calls it.
        super.onCreate(activity);
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        CSMasterSDK.getInstance().onStart(activity);
    }

    @Override
    public void onResume(Activity activity, IDispatcherCb cb) {
        super.onResume(activity, cb);
        CSMasterSDK.getInstance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        CSMasterSDK.getInstance().onPause(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        CSMasterSDK.getInstance().onRestart(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        CSMasterSDK.getInstance().onDestroy(activity);
        // After forwarding onDestroy, the SDK is also torn down, as on the quit path of exit.
        CSMasterSDK.getInstance().destroySDK(activity);
    }


    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        super.onNewIntent(activity, intent);
        CSMasterSDK.getInstance().onNewIntent(activity, intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        CSMasterSDK.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus, IDispatcherCb callback) {
        super.onWindowFocusChanged(activity, hasFocus, callback);
        // Only the focus flag is passed to the SDK, not the activity.
        CSMasterSDK.getInstance().onWindowFocusChanged(hasFocus);
    }
}
