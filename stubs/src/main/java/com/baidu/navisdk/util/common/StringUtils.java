// Stand-in for com.baidu.navisdk.util.common.StringUtils: the navigation SDK's string helper
package com.baidu.navisdk.util.common;

public class StringUtils {
    public static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }
}
