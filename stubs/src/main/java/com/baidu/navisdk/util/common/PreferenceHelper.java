// Stand-in for com.baidu.navisdk.util.common.PreferenceHelper: the SDK's preferences (on SharedPreferences)
package com.baidu.navisdk.util.common;

import android.content.Context;
import android.content.SharedPreferences;


/**
 * The first call's application context fixes the single instance; putBoolean commits
 * synchronously.
 */
public class PreferenceHelper {
    private static PreferenceHelper sInstance;
    private final SharedPreferences mPreferences;

    private PreferenceHelper(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences("navi_preferences", Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PreferenceHelper(context);
        }
        return sInstance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).commit();
    }
}
