/* Stand-in for the dispatcher framework's logging helper: not its code. */
package com.ijunhai.sdk.common.util;

public class Log {
    public static void d(String msg) {
        android.util.Log.d("ChannelAPI", msg);
    }
}
