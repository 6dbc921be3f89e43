// Stand-in for com.baidu.navisdk.ui.routeguide.control.NMapControlProxy: the navigation map's controls (keeps the zoom level, 3 to 19, and the map status, draws nothing)
package com.baidu.navisdk.ui.routeguide.control;

import com.baidu.navisdk.ui.routeguide.model.RGCacheStatus;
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
        mMapStatus._Level = Math.min(19f, mMapStatus._Level + 1);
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

    /** The point under a screen position: the centre is the map status's, 2^(18 - level) Mercator metres a pixel. */
    public GeoPoint getGeoPosByScreenPos(int x, int y) {
        double metresPerPixel = Math.pow(2, 18 - mMapStatus._Level);
        double mx = mMapStatus._CenterPtX + (x - RGCacheStatus.sWidth / 2.0) * metresPerPixel;
        double my = mMapStatus._CenterPtY - (y - RGCacheStatus.sHeight / 2.0) * metresPerPixel;
        GeoPoint point = new GeoPoint();
        point.setLongitudeE6((int) Math.round(Math.toDegrees(mx / 6378137.0) * 1E5));
        point.setLatitudeE6((int) Math.round(Math.toDegrees(2 * Math.atan(Math.exp(my / 6378137.0)) - Math.PI / 2) * 1E5));
        return point;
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
