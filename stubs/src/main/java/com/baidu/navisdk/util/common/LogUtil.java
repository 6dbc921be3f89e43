// Stand-in for com.baidu.navisdk.util.common.LogUtil: the SDK's logger (writes to android.util.Log)
package com.baidu.navisdk.util.common;

import android.util.Log;


public class LogUtil {
    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
