// Stand-in for com.baidu.navisdk.ui.routeguide.BNavigator: the navigator page (the guidance renderer is not rebuilt: init returns the map view, back ends the page)
package com.baidu.navisdk.ui.routeguide;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;


import com.baidu.nplatform.comapi.map.MapGLSurfaceView;

public class BNavigator {
    private static BNavigator sInstance;
    private IBNavigatorListener mListener;
    private Bundle mConfig;
    private boolean mNaviBegin;

    public static synchronized BNavigator getInstance() {
        if (sInstance == null) {
            sInstance = new BNavigator();
        }
        return sInstance;
    }

    public static synchronized void destory() {
        sInstance = null;
    }

    /** Keeps the launch parameters and returns the view the page shows. */
    public View init(Activity activity, Bundle config, MapGLSurfaceView mapView) {
        mConfig = config == null ? new Bundle() : new Bundle(config);
        return mapView != null ? mapView : new MapGLSurfaceView(activity);
    }

    public void setListener(IBNavigatorListener listener) {
        mListener = listener;
    }

    public void startNav() {
        mNaviBegin = true;
        if (mListener != null) {
            mListener.notifyStartNav();
        }
    }

    public boolean isNaviBegin() {
        return mNaviBegin;
    }

    /** Back ends guidance: the listener is told that the page ends. */
    public void onBackPressed() {
        mNaviBegin = false;
        if (mListener != null) {
            mListener.onPageJump(IBNavigatorListener.PAGE_JUMP_WHEN_GUIDE_END, null);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void updateCompassLocation(Context context) {
    }
}
