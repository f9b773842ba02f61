/* Stand-in for the dispatcher framework's app-info helper: not its code. */
package com.ijunhai.sdk.common.util;

import android.content.Context;

public class ApkInfo {
    /** The app's label. */
    public static String getApkName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
