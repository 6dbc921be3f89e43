// Stand-in for com.baidu.navisdk.ui.routeguide.model.RGCacheStatus: the guidance page's cached screen state
package com.baidu.navisdk.ui.routeguide.model;

public class RGCacheStatus {
    public static int sWidth;
    public static int sHeight;
    /** 1 = pick a via point, 2 = pick the end point. */
    public static int sPickPointType;
}
