// Stand-in for com.baidu.navisdk.util.common.ScreenUtil: the SDK's screen metrics helper
package com.baidu.navisdk.util.common;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;


/**
 * dip2px rounds: 10 dip at density 1.5 gives 15; no status-bar resource gives 0.
 */
public class ScreenUtil {
    public static int dip2px(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getWidth(Activity activity) {
        return metrics(activity).widthPixels;
    }

    public static int getHeight(Activity activity) {
        return metrics(activity).heightPixels;
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    private static DisplayMetrics metrics(Activity activity) {
        return activity.getResources().getDisplayMetrics();
    }
}
