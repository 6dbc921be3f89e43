// Stand-in for com.baidu.navisdk.ui.routeguide.control.RGEngineControl: the guidance engine's controls (no engine: no route figures; a via or end point re-plans the guided route through BNRoutePlaner)
package com.baidu.navisdk.ui.routeguide.control;

import java.util.ArrayList;

import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.routeplan.IRouteResultObserver;
import com.baidu.navisdk.model.NaviDataEngine;
import com.baidu.navisdk.model.RoutePlanModel;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.model.datastruct.SearchPoi;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;


public class RGEngineControl {
    private static RGEngineControl sInstance;

    public static synchronized RGEngineControl getInstance() {
        if (sInstance == null) {
            sInstance = new RGEngineControl();
        }
        return sInstance;
    }

    public int getTotalDistance() {
        return 0;
    }

    public int getTotalTime() {
        return 0;
    }

    public int getFirstRemainDist() {
        return 0;
    }

    public String getFirstRoadName() {
        return "";
    }

    public int getFirstTurnType() {
        return 0;
    }

    public GeoPoint getCarGeoPoint() {
        return new GeoPoint();
    }

    public boolean addViaPtToCalcRoute(GeoPoint point) {
        return calcRoute(point, "途经点", false);
    }

    public boolean addViaPtToCalcRoute(SearchPoi poi) {
        return poi != null && calcRoute(poi.mViewPoint, poi.mName, false);
    }

    public boolean setEndPtToCalcRoute(GeoPoint point) {
        return calcRoute(point, "终点", true);
    }

    /** The guided route's nodes with the point before the end, or in its place; the plan's success reaches the space-search panel. */
    private boolean calcRoute(GeoPoint point, String name, boolean asEnd) {
        ArrayList<RoutePlanNode> nodes = ((RoutePlanModel) NaviDataEngine.getInstance().getModel("RoutePlanModel")).getRouteInput();
        if (point == null || !point.isValid() || nodes.size() < 2) {
            return false;
        }
        if (asEnd) {
            nodes.remove(nodes.size() - 1);
        }
        nodes.add(asEnd ? nodes.size() : nodes.size() - 1,
                new RoutePlanNode(point.getLatitudeE6(), point.getLongitudeE6(), 4, name, name));
        BNRoutePlaner.getInstance().setRouteResultObserver(mReplanObserver);
        return BNRoutePlaner.getInstance().setPointsToCalcRoute(nodes, 1);
    }

    private final IRouteResultObserver mReplanObserver = new IRouteResultObserver() {
        public void onRoutePlanStart() {
        }

        public void onRoutePlanSuccess() {
            RGViewController.getInstance().handleSpaceSearchRoutePlanSuccess();
        }

        public void onRoutePlanFail() {
        }

        public void onRoutePlanCanceled() {
        }

        public void onRoutePlanYawingSuccess() {
        }

        public void onRoutePlanYawingFail() {
        }
    };
}
