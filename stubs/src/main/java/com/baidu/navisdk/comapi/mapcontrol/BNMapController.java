// Stand-in for com.baidu.navisdk.comapi.mapcontrol.BNMapController: the navigation map controller (keeps its observers, draws nothing)
package com.baidu.navisdk.comapi.mapcontrol;

import java.util.ArrayList;


import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class BNMapController {
    private static BNMapController sInstance;
    private final ArrayList<BNMapObserver> mObservers = new ArrayList<BNMapObserver>();

    public static synchronized BNMapController getInstance() {
        if (sInstance == null) {
            sInstance = new BNMapController();
        }
        return sInstance;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public Object getMapController() {
        return this;
    }

    public void addObserver(BNMapObserver observer) {
        if (observer != null && !mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public void deleteObserver(BNMapObserver observer) {
        mObservers.remove(observer);
    }

    public GeoPoint getGeoPosByScreenPos(int x, int y) {
        return new GeoPoint();
    }

    public void resetCompassPosition(int x, int y, int mode) {
    }

    public void showLayer(int layer, boolean show) {
    }

    public void updateLayer(int layer) {
    }
}
