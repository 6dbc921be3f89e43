// Stand-in for com.baidu.navisdk.util.common.CoordinateTransformUtil: the SDK's coordinate conversion (spherical Mercator metres)
package com.baidu.navisdk.util.common;

import android.os.Bundle;


public class CoordinateTransformUtil {
    /** Longitude and latitude in degrees to Mercator metres, as the int keys "MCx" and "MCy". */
    public static Bundle LL2MC(double longitude, double latitude) {
        double r = 6378137.0;
        double lat = Math.max(-85.0, Math.min(85.0, latitude));
        Bundle b = new Bundle();
        b.putInt("MCx", (int) (r * Math.toRadians(longitude)));
        b.putInt("MCy", (int) (r * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2))));
        return b;
    }
}
