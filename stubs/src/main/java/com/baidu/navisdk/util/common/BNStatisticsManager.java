// Stand-in for com.baidu.navisdk.util.common.BNStatisticsManager: the SDK's usage statistics (records nothing)
package com.baidu.navisdk.util.common;

import android.content.Context;


public class BNStatisticsManager {
    public static void onEvent(Context context, String eventId, String label) {
    }
}
