// Stand-in for com.baidu.navisdk.ui.routeguide.subview.RGRouteDescWindow: the guidance page's route description window (shows nothing)
package com.baidu.navisdk.ui.routeguide.subview;

import android.app.Activity;


import com.baidu.nplatform.comapi.map.MapGLSurfaceView;

public class RGRouteDescWindow {
    public RGRouteDescWindow(Activity activity, MapGLSurfaceView mapView, ISubViewListener listener) {
    }

    public void setDistanceAndTime(int distance, int remainTime) {
    }

    public void setEndName(String endName) {
    }
}
