package com.cs.master.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.cs.master.callback.CSMasterBroadcastCallBack;

/**
 * The re-pay broadcast: one receiver for ACTION_REPAY, registered by the SDK core, that hands each
 * broadcast to the channel's callback.
 */
public class BroadCastUtils {
    public static final String ACTION_REPAY = "com.cs.master.action.REPAY";
    private static CSMasterBroadcastCallBack callBack;
    private static BroadcastReceiver receiver;

    public static void setBroadcastReceiverBack(CSMasterBroadcastCallBack broadcastCallBack) {
        callBack = broadcastCallBack;
    }

    public static void registerBroadcast(Context context) {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                callBack.onReceiver(context, intent);
            }
        };
        context.registerReceiver(receiver, new IntentFilter(ACTION_REPAY), Context.RECEIVER_NOT_EXPORTED);
    }

    /** Unregisters the receiver; once it is gone, further calls do nothing. */
    public static void destoryBroadcast(Context context) {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
