// Stand-in for com.baidu.navisdk.model.datastruct.SearchCircle: a POI search area
package com.baidu.navisdk.model.datastruct;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;


public class SearchCircle {
    public GeoPoint mCenter;
    public int mRadius;

    public SearchCircle(GeoPoint center, int radius) {
        mCenter = center;
        mRadius = radius;
    }
}
