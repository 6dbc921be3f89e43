// Stand-in for com.baidu.navisdk.ui.routeguide.control.RGEngineControl: the guidance engine's controls (no engine: no route figures, no re-planning)
package com.baidu.navisdk.ui.routeguide.control;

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
        return false;
    }

    public boolean addViaPtToCalcRoute(SearchPoi poi) {
        return false;
    }

    public boolean setEndPtToCalcRoute(GeoPoint point) {
        return false;
    }
}
