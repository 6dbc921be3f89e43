// Stand-in for com.baidu.navisdk.comapi.poisearch.BNPoiSearcher: the navigation POI searcher (holds no POI data, so no search starts)
package com.baidu.navisdk.comapi.poisearch;

import java.util.ArrayList;


import com.baidu.navisdk.model.datastruct.SearchCircle;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class BNPoiSearcher {
    private static BNPoiSearcher sInstance;
    private BNPoiSearcherObserver mObserver;

    public static synchronized BNPoiSearcher getInstance() {
        if (sInstance == null) {
            sInstance = new BNPoiSearcher();
        }
        return sInstance;
    }

    public void setObserver(BNPoiSearcherObserver observer) {
        mObserver = observer;
    }

    public void deleteObserver(BNPoiSearcherObserver observer) {
        if (mObserver == observer) {
            mObserver = null;
        }
    }

    public boolean isCreateSuccess(int netMode) {
        return false;
    }

    public boolean asynSpaceSearchByCatalog(int catalogId, SearchCircle circle, int pageSize, int netMode) {
        return false;
    }

    public void cancelQuery() {
    }

    public void updateBkgCache(ArrayList<GeoPoint> points, int catalogIndex) {
    }

    public void clearBkgCache() {
    }
}
