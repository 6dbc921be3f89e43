// Stand-in for com.baidu.navisdk.comapi.routeplan.BNRoutePlaner: the navigation route planner (a plan between two or more nodes succeeds and keeps a RoutePlanModel of those nodes)
package com.baidu.navisdk.comapi.routeplan;

import java.util.ArrayList;


import android.os.Handler;
import android.os.Looper;

import com.baidu.navisdk.model.NaviDataEngine;
import com.baidu.navisdk.model.RoutePlanModel;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.ui.widget.RoutePlanObserver;

public class BNRoutePlaner {
    private static BNRoutePlaner sInstance;
    private RoutePlanObserver mObserver;
    private IRouteResultObserver mRouteResultObserver;
    private int mCalcMode;

    public static synchronized BNRoutePlaner getInstance() {
        if (sInstance == null) {
            sInstance = new BNRoutePlaner();
        }
        return sInstance;
    }

    public void setObserver(RoutePlanObserver observer) {
        mObserver = observer;
    }

    public void setCalcMode(int calcMode) {
        mCalcMode = calcMode;
    }

    public int getCalcMode() {
        return mCalcMode;
    }

    public void setRouteResultObserver(IRouteResultObserver observer) {
        mRouteResultObserver = observer;
    }

    /** Returns false for fewer than two nodes; otherwise the result arrives later on the main thread. */
    public boolean setPointsToCalcRoute(ArrayList<RoutePlanNode> nodes, int netMode) {
        if (nodes == null || nodes.size() < 2) {
            return false;
        }
        for (RoutePlanNode node : nodes) {
            if (node == null) {
                return false;
            }
        }
        // This stub computes no route: the model keeps only the given nodes, and the observer
        // always hears success, never onRoutePlanFail, which the SDK can report.
        NaviDataEngine.getInstance().addModel("RoutePlanModel", new RoutePlanModel(nodes));
        final IRouteResultObserver observer = mRouteResultObserver;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (observer != null) {
                    observer.onRoutePlanStart();
                    observer.onRoutePlanSuccess();
                }
            }
        });
        return true;
    }

    public void zoomToRouteBound() {
    }
}
