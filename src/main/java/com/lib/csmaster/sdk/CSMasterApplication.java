/*
 * Application subclass that logs at process start and calls HMSAgent.destroy in onTerminate to
 * release the HMS agent.
 */
package com.lib.csmaster.sdk;

import android.app.Application;
import android.util.Log;

import com.huawei.android.hms.agent.HMSAgent;

public class CSMasterApplication extends Application {
	@Override
    public void onCreate() {
        super.onCreate();
        Log.e("tag", "init------");
    }
    
    @Override
    public void onTerminate() {
        super.onTerminate();

        HMSAgent.destroy();
    }

}
