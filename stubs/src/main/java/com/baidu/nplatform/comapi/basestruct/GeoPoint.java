// Stand-in for com.baidu.nplatform.comapi.basestruct.GeoPoint: a navigation map point
package com.baidu.nplatform.comapi.basestruct;

public class GeoPoint {
    private int mLatitudeE6;
    private int mLongitudeE6;

    public int getLatitudeE6() {
        return mLatitudeE6;
    }

    public int getLongitudeE6() {
        return mLongitudeE6;
    }

    public boolean isValid() {
        return mLatitudeE6 != 0 || mLongitudeE6 != 0;
    }
}
