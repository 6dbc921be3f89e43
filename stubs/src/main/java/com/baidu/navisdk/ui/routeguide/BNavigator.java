// Stand-in for com.baidu.navisdk.ui.routeguide.BNavigator: the navigator page (no guidance renderer: init puts the map view and the route-guide panels in one group, back or quit ends the page)
package com.baidu.navisdk.ui.routeguide;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

import cn.dorlerio.icarbox.R;

import com.baidu.navisdk.model.NaviDataEngine;
import com.baidu.navisdk.model.RoutePlanModel;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.ui.routeguide.control.NMapControlProxy;
import com.baidu.navisdk.ui.routeguide.control.RGViewController;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.ui.routeguide.model.RGCacheStatus;
import com.baidu.navisdk.ui.routeguide.subview.ISubViewListener;
import com.baidu.navisdk.ui.routeguide.subview.RGLocationPanel;
import com.baidu.navisdk.util.common.CoordinateTransformUtil;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.nplatform.comapi.map.MapGLSurfaceView;

public class BNavigator {
    /** The control panel hides itself this long after guidance starts or the map is tapped. */
    public static final int AUTO_HIDE_MS = 10000;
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
        RGViewController.getInstance().cancleAutoHideControlPanel();
        RGViewController.destory();
        sInstance = null;
    }

    /**
     * Takes the route and locate mode from the launch parameters, centres the map on the start and
     * returns a group of the map view under the route-guide panels.
     */
    public View init(Activity activity, Bundle config, MapGLSurfaceView mapView) {
        mConfig = config == null ? new Bundle() : new Bundle(config);
        BNavConfig.pRGLocateMode = mConfig.getInt("locate_mode", 1);
        if (mConfig.containsKey("end_x")) {
            ArrayList<RoutePlanNode> nodes = new ArrayList<RoutePlanNode>();
            nodes.add(new RoutePlanNode(mConfig.getInt("start_y") / 10, mConfig.getInt("start_x") / 10, 4,
                    mConfig.getString("start_name"), mConfig.getString("start_name")));
            nodes.add(new RoutePlanNode(mConfig.getInt("end_y") / 10, mConfig.getInt("end_x") / 10, 4,
                    mConfig.getString("end_name"), mConfig.getString("end_name")));
            NaviDataEngine.getInstance().addModel("RoutePlanModel", new RoutePlanModel(nodes));
        }
        Bundle mc = CoordinateTransformUtil.LL2MC(mConfig.getInt("start_x") / 1E6, mConfig.getInt("start_y") / 1E6);
        NMapControlProxy.getInstance().getMapStatus()._CenterPtX = mc.getInt("MCx");
        NMapControlProxy.getInstance().getMapStatus()._CenterPtY = mc.getInt("MCy");
        NMapControlProxy.getInstance().getMapStatus()._Level = 15f;
        RGCacheStatus.sWidth = activity.getResources().getDisplayMetrics().widthPixels;
        RGCacheStatus.sHeight = activity.getResources().getDisplayMetrics().heightPixels;

        FrameLayout group = new FrameLayout(activity);
        if (mapView == null) {
            mapView = new MapGLSurfaceView(activity);
        }
        group.addView(mapView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        JarUtils.inflate(activity, R.layout.navi_rg_panels, group);
        RGViewController.getInstance().initView(activity, group, mapView, mSubViewListener);
        return group;
    }

    /** What the panels ask of the page: locate modes, the quit dialog and its answers. */
    private final ISubViewListener mSubViewListener = new ISubViewListener() {
        public void onItemStateSet(int state, Bundle data) {
            if (state == RGLocationPanel.RG_NORTH_2D_MODE) {
                RouteGuideFSM.getInstance().run("North2D");
                RGViewController.getInstance().setLocateIcon(R.drawable.btn_main_navi_pressed_old);
            } else {
                RouteGuideFSM.getInstance().run("Car3D");
                RGViewController.getInstance().setLocateIcon(R.drawable.btn_main_btn_set);
            }
        }

        public void onClose() {
            RGViewController.getInstance().showQuitDialog();
        }

        public void onExitDialogConfirm() {
            onBackPressed();
        }

        public void onExitDialogTimeOut() {
            onBackPressed();
        }

        public void onMenuSelectedRouteDetail() {
        }

        public void onMenuSelectedRoutePlan() {
        }

        public void onClickMainAuxiliary(View view) {
        }
    };

    public void setListener(IBNavigatorListener listener) {
        mListener = listener;
    }

    /** Guidance starts in the car-heading mode and day style with the panels shown, then hides them after a while. */
    public void startNav() {
        mNaviBegin = true;
        RouteGuideFSM.getInstance().run("Car3D");
        RGViewController.getInstance().showRGView();
        RGViewController.getInstance().setLocateIcon(R.drawable.btn_main_btn_set);
        RGViewController.getInstance().onUpdateStyle(true);
        RGViewController.getInstance().autoHideControlPanelView(AUTO_HIDE_MS);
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
