// Stand-in for com.baidu.navisdk.util.jar.JarUtils: the SDK's access to its own resources (uses the app's resources)
package com.baidu.navisdk.util.jar;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;


public class JarUtils {
    private static Resources sResources;

    /** The app's resources once an inflate or animation call has handed a context in, the system's before. */
    public static Resources getResources() {
        return sResources != null ? sResources : Resources.getSystem();
    }

    public static View inflate(Activity activity, int layoutId, ViewGroup root) {
        sResources = activity.getResources();
        return activity.getLayoutInflater().inflate(layoutId, root);
    }

    public static Animation loadAnimation(Context context, int animId) {
        sResources = context.getResources();
        return AnimationUtils.loadAnimation(context, animId);
    }
}
