/*
 * Gets each broadcast that BroadCastUtils' receiver receives, with its context and intent.
 */
package com.cs.master.callback;

import android.content.Context;
import android.content.Intent;

public interface CSMasterBroadcastCallBack {
    void onReceiver(Context context, Intent intent);
}
