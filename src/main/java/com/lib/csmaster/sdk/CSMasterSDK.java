/*
 * Channel adapter that bridges the CSMasterBaseSDK flow to the HMSAgent library for login, role
 * reporting, payment and the float window. initGameActivity initialises and connects HMSAgent, and
 * the connect handler marks the SDK ready on result 0. login then runs the HMS game login. For
 * authenticated players, it forwards the signed player data to the server through onGotUserInfo,
 * and the verified user updates local fields and the float view before reaching the game's
 * callback. Payment stores the order, creates a server order, pays through GameBoxUtil and checks
 * the result signature with the configured payPublicKey. A broadcast receiver replays the last
 * stored order.
 */
package com.lib.csmaster.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.cs.master.api.CSMasterBaseSDK;
import com.cs.master.callback.CSMasterBroadcastCallBack;
import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.contacts.CSMasterGameAction;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.entity.pay.CSMasterCpPayInfo;
import com.cs.master.entity.pay.CSMasterGotPayInfo;
import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.cs.master.entity.user.CSMasterPlatformSubUserInfo;
import com.cs.master.utils.BroadCastUtils;
import com.cs.master.utils.LogUtil;
import com.cs.master.widget.CSFloatViewManager;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.game.handler.SaveInfoHandler;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.game.GamePlayerInfo;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.pay.PayResultInfo;

import java.util.HashMap;
import java.util.Map;

import utils.CSPayParams;
import utils.GameBoxUtil;
import utils.PayParamUtil;

public class CSMasterSDK extends CSMasterBaseSDK {
    
    /**
     * Created on the first call to getInstance under a class lock and shared afterwards.
     */
    private static CSMasterSDK masterSDK;
	private boolean flag = false; 
	private Activity activity;
	/**
	 * Set to true only by the connect handler on result 0. Nothing in this class resets it.
	 */
	private boolean isInited = false;
	private int payTimes;
	private Long registerTime;
	private String username;
	/**
	 * The last order passed to doPayBySDK. The broadcast receiver reuses it to retry payment.
	 */
	private CSMasterCpPayInfo mPayInfo;
	
	public static CSMasterSDK getInstance(){
		if (masterSDK == null) {
			synchronized (CSMasterSDK.class) {
				if (masterSDK == null) {
					masterSDK = new CSMasterSDK();
				}
			}
		}
		return masterSDK;
		
	}
	
	
	@Override
	public void initGameActivity(Activity activity) {
		Log.e("tag", "initGameActivity:");
		// HMSAgent is initialised with the Application before the connect call below.
		HMSAgent.init(activity.getApplication());
		super.initGameActivity(activity);
		this.activity = activity;
		HMSAgent.connect(activity, connect);
		// On a broadcast, payment is rerun with the stored order. If no payment has been started
		// yet, nothing happens.
		BroadCastUtils.setBroadcastReceiverBack(new CSMasterBroadcastCallBack() {
            @Override
            public void onReceiver(Context context, Intent intent) {
               if (mPayInfo!=null) {
            	   hwPay(context, mPayInfo);
				}
            }
        });
	}
	/**
	 * Set by setFloatViewSwitchAccountListener. The login handler's onChange reports to it when
	 * the HMS player changes.
	 */
	CSMasterCallBack<CSMasterGotUserInfo> switchCallBack;
	
	@Override
	public void setFloatViewSwitchAccountListener(Context activity, CSMasterCallBack<CSMasterGotUserInfo> callBack) {
		super.setFloatViewSwitchAccountListener(activity,callBack);
		switchCallBack = callBack;
	}
	private CSMasterCallBack<CSMasterGotUserInfo> loginCallBack;
	
	@Override
	public void login(Context context, CSMasterCallBack<CSMasterGotUserInfo> loginCallBack) {
		super.login(context, loginCallBack);
		this.loginCallBack = loginCallBack;
		// When not yet connected, this only reconnects. The connect handler does not start a
		// login, so the game must call login again after connection succeeds.
		if (!isInited) {
			HMSAgent.connect(activity, connect);
		}else {
			login(context);
		}
	}
	
	/**
	 * Only result 0 counts as connected, and it also triggers an update check whose result is
	 * ignored. Other codes are only logged.
	 */
	private ConnectHandler connect = new ConnectHandler() {
		@Override
		public void onConnect(int rst) {
			Log.e("libMaster", "onConnect :"+rst);
			if(rst == 0) {
				LogUtil.e("libMaster", "onConnect success");
				isInited = true;
				HMSAgent.checkUpdate(activity, new CheckUpdateHandler() {
                    @Override
                    public void onResult(int rst) {
                    	
                    }
                });
			}
		}
	};
	private void login(Context context) {
		Log.e("tag", "login============================>");
		HMSAgent.Game.login(new LoginHandler() {
	         @Override
	         public void onResult(int rst, GameUserData game) {
	        	// A non-zero code or null user data goes to loginCallBack.onFailed with 1001.
	        	if (rst == 0 && game != null) {
	        		LogUtil.e("libMaster", "game login: onResult: " + "rst=" + rst + "  user="
	        										+ game.getDisplayName() + "|" + game.getPlayerId() + "|" + game
	        												.getIsAuth() + "|" + game.getPlayerLevel());
	        		// Only authenticated players (getIsAuth 1) go on to server verification. For
	        		// any other value, no callback is called from here.
	        		if(game.getIsAuth() == 1) {
	        			// The timestamp, player id, level, auth sign and display name are sent
	        			// with the channel name so the server can verify the HMS login.
	        			Map<String, String> userDataMap = new HashMap<String, String>();
	        			userDataMap.put("ts", game.getTs());
	        			userDataMap.put("playerId", game.getPlayerId());
	        			userDataMap.put("playerLevel", String.valueOf(game.getPlayerLevel()));
	        			userDataMap.put("playerSSign", game.getGameAuthSign());
	        			userDataMap.put("displayName", game.getDisplayName());
	        			onGotUserInfo(context, getChannelName(), userDataMap
	        					, new CSMasterCallBack<CSMasterGotUserInfo>() {

									@Override
									public void onSuccess(
											CSMasterGotUserInfo t) {
										 username = t.getUserName();
		    						     // register_time is the seconds string from
		    						     // date2TimeStamp. If it came back empty, Long.valueOf
		    						     // throws inside this callback.
		    						     registerTime = Long.valueOf(t.getRegister_time());
	    						         payTimes = t.getPay_times();
	    						         CSFloatViewManager.getInstance().setCSMasterGotUserInfo(t);
	    						         // The float view is given the verified user first and is
	    						         // then shown on the base class's activity.
	    						         CSFloatViewManager.getInstance().showFloatView(mActivity);
	    						         loginCallBack.onSuccess(t);
									}

									@Override
									public void onFailed(
											CSMasterErrorInfo errorinfo) {
										loginCallBack.onFailed(errorinfo);
									}
	        			});
	        		}
	        	} 
	        	else {
	        		CSMasterErrorInfo errorInfo = new CSMasterErrorInfo(1001, "华为sdk登录失败");
	        		loginCallBack.onFailed(errorInfo);
	        	}
	        }
	        
	        @Override
	        public void onChange() {
	        	// The game learns of the player change as a -1000103 failure, and the HMS float
	        	// window is hidden. The context must be an Activity for the cast.
	        	switchCallBack.onFailed(new CSMasterErrorInfo(-1000103, "用户失效"));
	        	HMSAgent.Game.hideFloatWindow((Activity) context);
	        }
	    },1);
	}

	@Override
	public void submitUserInfo(Context context, final CSMasterGameAction gameAction, final CSMasterPlatformSubUserInfo subUserInfo) {
		super.submitUserInfo(context, gameAction, subUserInfo);
    	 // Only non-empty zone, level and role values are copied, so empty ones keep
    	 // GamePlayerInfo's defaults. The save result is only logged.
    	 GamePlayerInfo gpi = new GamePlayerInfo();
	     if(!TextUtils.isEmpty(subUserInfo.getZoneName())) {
	    	 gpi.area = subUserInfo.getZoneName();
	     }
	     if(!TextUtils.isEmpty(subUserInfo.getGameLevel())) {
	    	 gpi.rank = subUserInfo.getGameLevel();
	     }
	     if(!TextUtils.isEmpty(subUserInfo.getRoleName())) {
	    	 gpi.role = subUserInfo.getRoleName();
	     }
	     HMSAgent.Game.savePlayerInfo(gpi, new SaveInfoHandler() {
	         @Override
	         public void onResult(int rst) {
	        	 Log.e("tag", "game savePlayerInfo: onResult=" + rst);
	         }
	     });
	 }

	@Override
	public void doPayBySDK(final Context context, CSMasterCpPayInfo masterCpPayInfo, CSMasterCallBack<Bundle> masterPayCallBack) {
		// Payment proceeds only when the base class's timeOut check on startTime passes. Otherwise
		// it is logged and no callback fires.
		if (timeOut(startTime)) {
			// The base call runs before hwPay, which reports through the inherited payCallBack
			// rather than masterPayCallBack.
			super.doPayBySDK(context, masterCpPayInfo, masterPayCallBack);
			this.mPayInfo = masterCpPayInfo;
			hwPay(context, masterCpPayInfo);	
		}else {
			Log.e("libMaster", "支付操作频繁");
		}
	}

	private void hwPay(final Context context, CSMasterCpPayInfo masterCpPayInfo) {
		Map<String , Object> map = new HashMap<String, Object>();
		// A server order is created first with an empty extra map. Its ext string is then turned
		// into HMS pay parameters.
		onGotOrderInfo(context, getChannelName(), masterCpPayInfo, map, new CSMasterCallBack<CSMasterGotPayInfo>() {

			@Override
			public void onSuccess(CSMasterGotPayInfo t) {
				final CSPayParams payParams = PayParamUtil.getPayParams(context, t.getExt());
				GameBoxUtil.pay(payParams, new PayHandler () {
					@Override
					public void onResult(int retCode, PayResultInfo payInfo) {
						if(retCode == 0 && payInfo != null) {
	                        // The result signature is verified with payPublicKey from the SDK
	                        // config, the key requested by getConfigKeys.
	                        boolean checkRst = PaySignUtil.checkSign(payInfo, (String)configInfo.getSdkConfigMap().get("payPublicKey"));
	                        Log.e("tag", "pay: onResult: pay success and checksign="+ checkRst);
	                        if(checkRst) {
	                        	Bundle extJSON = new Bundle();
			                    // The bundle holds key_order_id only when the server returned a
			                    // non-empty order id. Otherwise an empty bundle is sent.
			                    if(!TextUtils.isEmpty(t.getOrderId())){
			                        extJSON.putString("key_order_id", t.getOrderId());
			                    }
			                    payCallBack.onSuccess(extJSON);
	                        }
	                        else {
	                        	payCallBack.onFailed(new CSMasterErrorInfo(retCode, "支付失败"));
	                        }
	                    } else if(retCode != -1005 &&
	                            retCode != 30002 &&
	                            retCode != 30005) {
	                    	payCallBack.onFailed(new CSMasterErrorInfo(retCode, "支付失败"));
	                    }else {
	                    	payCallBack.onFailed(new CSMasterErrorInfo(retCode, "支付失败"));
	                    }
					}
				});
				
			}

			@Override
			public void onFailed(CSMasterErrorInfo masterErrorInfo) {
				// Any server order error is replaced by -100204, and the original error is not
				// passed on.
				payCallBack.onFailed(new CSMasterErrorInfo(-100204, "生成订单失败"));
			}
		});
	}

	@Override
	public void destroySDK(Context context) {
		super.destroySDK(context);
		// Unregisters the payment broadcast on the base class's activity. Unlike onDestroy, it
		// leaves HMSAgent running.
		BroadCastUtils.destoryBroadcast(mActivity);
	}

	

	@Override
	public boolean hadPlatformQuitUI() {
		return false;
	}

	@Override
	public String[] getConfigKeys() {
		// The key needed for the pay signature check in hwPay.
		return new String[] {"payPublicKey"};
	}

	@Override
	public String getChannelName() {
		// Passed to onGotUserInfo and onGotOrderInfo to identify this channel to the server.
		return "huawein";
	}

	@Override
	public String getPlatformVersion() {
		return "v2.6.0.302";
	}
	
	
	@Override
	public void onResume(Context context) {
		super.onResume(context);
		// The HMS float window follows the activity: it is shown on resume and hidden on pause.
		// Both calls cast the context to Activity.
		HMSAgent.Game.showFloatWindow((Activity) context);
	}
	
	@Override
	public void onPause(Context context) {
		super.onPause(context);
		HMSAgent.Game.hideFloatWindow((Activity) context);
	}
	
	@Override
	public void onDestroy(Context context) {
		super.onDestroy(context);
		// Releases HMSAgent and unregisters the broadcast, which stops further payment replays.
		HMSAgent.destroy();
		BroadCastUtils.destoryBroadcast((Activity) context);
	}
	
	

}
