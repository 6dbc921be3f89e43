// Stand-in for com.baidu.navisdk.ui.routeguide.BNavConfig: the navigator's launch settings (route refresh and road conditions on)
package com.baidu.navisdk.ui.routeguide;

public class BNavConfig {
    /** 1 = GPS guidance, 2 = demo (cruise) guidance. */
    public static int pRGLocateMode = 1;
    public static boolean pRGNetRefreshEnable = true;
    public static boolean pRGRoadConditionEnable = true;
}
