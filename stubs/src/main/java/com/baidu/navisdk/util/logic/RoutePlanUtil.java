// Stand-in for com.baidu.navisdk.util.logic.RoutePlanUtil: the SDK's distance formatting
package com.baidu.navisdk.util.logic;

public class RoutePlanUtil {
    public enum UnitLangEnum {
        ZH
    }

    /** Appends the distance: metres below 1000, else kilometres with one decimal. */
    public static void formatDistance(int meters, UnitLangEnum lang, StringBuffer out) {
        if (meters < 1000) {
            out.append(meters).append("米");
        } else {
            out.append(String.format(java.util.Locale.US, "%.1f", meters / 1000.0)).append("公里");
        }
    }
}
