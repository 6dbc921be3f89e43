// Stand-in for com.baidu.navisdk.model.datastruct.SearchPoi: a POI search result
package com.baidu.navisdk.model.datastruct;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;


public class SearchPoi {
    public String mName;
    public GeoPoint mViewPoint = new GeoPoint();
}
