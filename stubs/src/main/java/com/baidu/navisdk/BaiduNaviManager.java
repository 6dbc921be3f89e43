// Stand-in for com.baidu.navisdk.BaiduNaviManager: the navigation SDK's entry point (no engine: initEngine reports success, the key check refuses, launchNavigator hands on what it was given)
package com.baidu.navisdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;


import com.baidu.navisdk.util.verify.BNKeyVerifyListener;
import com.baidu.nplatform.comapi.map.MapGLSurfaceView;

public class BaiduNaviManager {
    private static BaiduNaviManager sInstance;

    public interface OnStartNavigationListener {
        void onJumpToNavigator(Bundle configParams);

        void onJumpToDownloader();
    }

    public static synchronized BaiduNaviManager getInstance() {
        if (sInstance == null) {
            sInstance = new BaiduNaviManager();
        }
        return sInstance;
    }

    /** The engine is not rebuilt, so it is ready at once; the navigation key can't be verified and is refused. */
    public void initEngine(Activity activity, String sdcardRootPath, final BNaviEngineManager.NaviEngineInitListener initListener,
            final BNKeyVerifyListener verifyListener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (initListener != null) {
                    initListener.engineInitStart();
                    initListener.engineInitSuccess();
                }
                if (verifyListener != null) {
                    verifyListener.onVerifyFailed(-1, "navigation key verification is not available");
                }
            }
        });
    }

    public MapGLSurfaceView createNMapView(Activity activity) {
        return new MapGLSurfaceView(activity);
    }

    /** Coordinates go into the bundle as E6 integers, x = longitude and y = latitude. */
    public void launchNavigator(Activity activity, double startLatitude, double startLongitude, String startName,
            double endLatitude, double endLongitude, String endName, int calcMode, boolean isGPSNavi, int viewMode,
            OnStartNavigationListener listener) {
        Bundle bundle = new Bundle();
        bundle.putInt("routeguide_view_mode", viewMode);
        bundle.putInt("calroute_done", 0);
        bundle.putInt("start_x", (int) (startLongitude * 1E6));
        bundle.putInt("start_y", (int) (startLatitude * 1E6));
        bundle.putInt("end_x", (int) (endLongitude * 1E6));
        bundle.putInt("end_y", (int) (endLatitude * 1E6));
        bundle.putString("start_name", startName);
        bundle.putString("end_name", endName);
        bundle.putInt("calcroute_mode", calcMode);
        bundle.putInt("locate_mode", isGPSNavi ? 1 : 2);
        if (listener != null) {
            listener.onJumpToNavigator(bundle);
        }
    }
}
