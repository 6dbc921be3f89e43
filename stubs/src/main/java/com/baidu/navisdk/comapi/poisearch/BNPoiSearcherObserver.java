// Stand-in for com.baidu.navisdk.comapi.poisearch.BNPoiSearcherObserver: the POI searcher's observer
package com.baidu.navisdk.comapi.poisearch;

import java.util.ArrayList;


import com.baidu.navisdk.comapi.base.BNSubject;
import com.baidu.navisdk.model.datastruct.SearchPoi;

public interface BNPoiSearcherObserver {
    class SearchArg {
        public int mNetMode;
        public ArrayList<SearchPoi> mPoiList = new ArrayList<SearchPoi>();
    }

    void update(BNSubject subject, int type, int action, Object arg);
}
