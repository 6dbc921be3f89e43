// Stand-in for com.baidu.navisdk.comapi.mapcontrol.BNMapController: the navigation map controller (keeps its observers and tells them of taps, shows the route-guide panels again on a tap during guidance, draws nothing)
package com.baidu.navisdk.comapi.mapcontrol;

import java.util.ArrayList;

import android.view.MotionEvent;

import com.baidu.navisdk.ui.routeguide.BNavigator;
import com.baidu.navisdk.ui.routeguide.control.NMapControlProxy;
import com.baidu.navisdk.ui.routeguide.control.RGViewController;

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

    /** A tap on the map view; during guidance it also shows the panels again and restarts their auto-hide. */
    public void singleTap(MotionEvent event) {
        for (BNMapObserver observer : new ArrayList<BNMapObserver>(mObservers)) {
            observer.singleTapEventCallback(event);
        }
        if (BNavigator.getInstance().isNaviBegin()) {
            RGViewController.getInstance().autoHideControlPanelView(BNavigator.AUTO_HIDE_MS);
        }
    }

    public GeoPoint getGeoPosByScreenPos(int x, int y) {
        return NMapControlProxy.getInstance().getGeoPosByScreenPos(x, y);
    }

    public void resetCompassPosition(int x, int y, int mode) {
    }

    public void showLayer(int layer, boolean show) {
    }

    public void updateLayer(int layer) {
    }
}
