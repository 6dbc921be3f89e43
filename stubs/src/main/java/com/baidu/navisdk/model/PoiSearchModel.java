// Stand-in for com.baidu.navisdk.model.PoiSearchModel: the navigation SDK's POI search result model
package com.baidu.navisdk.model;

import java.util.ArrayList;


import com.baidu.navisdk.model.datastruct.SearchPoi;

public class PoiSearchModel {
    private final ArrayList<SearchPoi> mPoiList = new ArrayList<SearchPoi>();

    public ArrayList<SearchPoi> getPoiList() {
        return mPoiList;
    }
}
