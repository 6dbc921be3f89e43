// Stand-in for com.baidu.navisdk.ui.routeguide.BNavConfig: the navigator's launch settings
package com.baidu.navisdk.ui.routeguide;

public class BNavConfig {
    /** 1 = GPS guidance, 2 = demo (cruise) guidance. */
    public static int pRGLocateMode = 1;
    public static boolean pRGNetRefreshEnable = false;
    public static boolean pRGRoadConditionEnable = false;
}
