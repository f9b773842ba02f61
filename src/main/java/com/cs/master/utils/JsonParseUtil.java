/*
 * Turns the server's login and payment JSON replies into user and pay entity objects. The login
 * parser reads a string status. On "0" it fills the required and optional fields, converts
 * register_time to epoch seconds through date2TimeStamp, and reports success through the callback.
 * Any other status reports a failure. The pay parser fills the order id and ext only on status
 * "0". Both parsers throw JSONException on empty input or when a required key is missing.
 */
package com.cs.master.utils;

import android.text.TextUtils;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.entity.pay.CSMasterGotPayInfo;
import com.cs.master.entity.user.CSMasterGotUserInfo;

import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParseUtil {


	public static CSMasterGotUserInfo parseLoginResponse(String response , CSMasterCallBack<CSMasterGotUserInfo> authCallBack) throws JSONException  {
		// A null or empty reply throws before any parsing, so the callback is never invoked in
		// that case.
		if (TextUtils.isEmpty(response)) {
            throw new JSONException("");
        } else {
        	CSMasterGotUserInfo userInfo = new CSMasterGotUserInfo();
            JSONObject objRoot = new JSONObject(response);
            userInfo.setStatus(objRoot.getString("status"));
            // Status is compared as a string. On any other value the caller's onFailed gets
            // -100103, and the returned object carries only the status.
            if (objRoot.getString("status").equals("0")) {
            	userInfo.setToken(objRoot.getString("token"));
    			userInfo.setUserName(objRoot.getString("username"));
    			userInfo.setMonney(objRoot.getInt("money"));
    			userInfo.setTimestamp(objRoot.getString("timestamp"));
                // pay_times is optional and defaults to 0.
                if (objRoot.has("pay_times")) {
                    userInfo.setPay_times(objRoot.getInt("pay_times"));
                } else {
                    userInfo.setPay_times(0);
                }
                // 数据中是否有register，如果有，取出来
                if (objRoot.has("register")) {
                    boolean is_register = objRoot.getBoolean("register");
                    // Only a true value is stored, so a false register leaves the entity's own
                    // default untouched.
                    if (is_register) {
                        userInfo.setRegister(is_register);
                    }
                }

                // 数据中是否有session_id，
                if (objRoot.has("session_id")) {
                	userInfo.setSession_id(objRoot.getString("session_id"));
                }
                
             // 数据中是否有extra，
                if (objRoot.has("extra")) {
                	userInfo.setExtra(objRoot.getString("extra"));
                }
                // register_time is required here. If it is missing, getString throws before
                // onSuccess, so the callback never fires.
                userInfo.setRegister_time(date2TimeStamp(objRoot.getString("register_time"), "yyyy-MM-dd HH:mm:ss"));
                authCallBack.onSuccess(userInfo);
            }else {
            	authCallBack.onFailed(new CSMasterErrorInfo(-100103, "登录失败"));
			}
            return userInfo;
        }

	}
	
	/**
	 * Parses the date with the given pattern in the default time zone, then divides milliseconds
	 * by 1000. For example, 1500000000500 ms becomes "1500000000". On a parse failure it prints
	 * the stack trace and returns the empty string.
	 */
	private static String date2TimeStamp(String date_str,String format){
        String timestamp = "";
        try{
            SimpleDateFormat sdf = new SimpleDateFormat(format);

            timestamp =String.valueOf(sdf.parse(date_str).getTime()/1000);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return timestamp;
    }

	public static CSMasterGotPayInfo parsePayResponse(String response) throws JSONException {
		if (TextUtils.isEmpty(response)) {
            throw new JSONException("");
        } else {
        	CSMasterGotPayInfo cspay = new CSMasterGotPayInfo();
            JSONObject objRoot = new JSONObject(response);
            cspay.setStatus(objRoot.getString("status"));
            // On success, order_id and ext are both required, and getString throws if either is
            // absent.
            if (cspay.getStatus().equals("0")) {
                cspay.setOrderId(objRoot.getString("order_id"));
                cspay.setExt(objRoot.getString("ext"));
            }
            return cspay;
		}
		
	}
}
