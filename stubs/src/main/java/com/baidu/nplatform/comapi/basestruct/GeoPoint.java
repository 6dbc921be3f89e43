// Stand-in for com.baidu.nplatform.comapi.basestruct.GeoPoint: a navigation map point
package com.baidu.nplatform.comapi.basestruct;

/** The values are degrees times 1E5, as the route-guide files read them (getLongitudeE6() / 100000.0). */
public class GeoPoint {
    private int mLatitudeE6;
    private int mLongitudeE6;

    public int getLatitudeE6() {
        return mLatitudeE6;
    }

    public int getLongitudeE6() {
        return mLongitudeE6;
    }

    public void setLatitudeE6(int latitude) {
        mLatitudeE6 = latitude;
    }

    public void setLongitudeE6(int longitude) {
        mLongitudeE6 = longitude;
    }

    public boolean isValid() {
        return mLatitudeE6 != 0 || mLongitudeE6 != 0;
    }
}
