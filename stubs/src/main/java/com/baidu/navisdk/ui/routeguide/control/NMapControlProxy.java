// Stand-in for com.baidu.navisdk.ui.routeguide.control.NMapControlProxy: the navigation map's controls (keeps the zoom level and map status, draws nothing)
package com.baidu.navisdk.ui.routeguide.control;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.nplatform.comapi.basestruct.MapStatus;


public class NMapControlProxy {
    private static NMapControlProxy sInstance;
    private final MapStatus mMapStatus = new MapStatus();

    public static synchronized NMapControlProxy getInstance() {
        if (sInstance == null) {
            sInstance = new NMapControlProxy();
        }
        return sInstance;
    }

    public void zoomIn() {
        addZoomLevel();
    }

    public void zoomOut() {
        subZoomLevel();
    }

    public void addZoomLevel() {
        mMapStatus._Level = Math.min(20f, mMapStatus._Level + 1);
    }

    public void subZoomLevel() {
        mMapStatus._Level = Math.max(3f, mMapStatus._Level - 1);
    }

    public int getZoomLevel() {
        return (int) mMapStatus._Level;
    }

    public MapStatus getMapStatus() {
        return mMapStatus;
    }

    public void animateTo(MapStatus status, int durationMs) {
        if (status != null && status != mMapStatus) {
            mMapStatus._Level = status._Level;
            mMapStatus._Rotation = status._Rotation;
            mMapStatus._Overlooking = status._Overlooking;
            mMapStatus._CenterPtX = status._CenterPtX;
            mMapStatus._CenterPtY = status._CenterPtY;
            mMapStatus._Xoffset = status._Xoffset;
            mMapStatus._Yoffset = status._Yoffset;
        }
    }

    public GeoPoint getGeoPosByScreenPos(int x, int y) {
        return new GeoPoint();
    }

    public void switchITSMode(boolean on) {
    }

    public void showTrafficMap(boolean show) {
    }

    public void setLayerMode(int mode) {
    }

    public void showLayer(int layer, boolean show) {
    }

    public void updateLayer(int layer) {
    }
}
