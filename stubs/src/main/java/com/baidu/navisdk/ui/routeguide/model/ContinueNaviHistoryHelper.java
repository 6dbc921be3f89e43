// Stand-in for com.baidu.navisdk.ui.routeguide.model.ContinueNaviHistoryHelper: the record of destinations to continue to (kept in memory)
package com.baidu.navisdk.ui.routeguide.model;

import java.util.ArrayList;


import android.content.Context;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;

public class ContinueNaviHistoryHelper {
    private static ContinueNaviHistoryHelper sInstance;
    private final ArrayList<RoutePlanNode> mHistories = new ArrayList<RoutePlanNode>();

    public static synchronized ContinueNaviHistoryHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ContinueNaviHistoryHelper();
        }
        return sInstance;
    }

    public void clearAllHistories() {
        mHistories.clear();
    }

    public void addHistory(RoutePlanNode node) {
        mHistories.add(node);
    }
}
