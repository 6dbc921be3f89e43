/*
 * Runs the map point-picking screen during route guidance, where a tap on the map places a point
 * and the confirm button submits it as a via point or a new end point. While shown, the view
 * registers a map observer whose single-tap callback turns the tap's screen position into a
 * geographic point and shows it in a bubble. Confirm then hands that point to the route engine
 * according to the pick type shared through RGCacheStatus. The back button drives the guidance
 * state machine and restores the route description window. The constructor adds the layout and
 * bubble to the parent group; destory removes them and unregisters the observer.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorlerio.icarbox.R;

import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.mapcontrol.BNMapObserver;
import com.baidu.navisdk.model.NaviDataEngine;
import com.baidu.navisdk.model.RoutePlanModel;
import com.baidu.navisdk.ui.routeguide.control.NMapControlProxy;
import com.baidu.navisdk.ui.routeguide.control.RGEngineControl;
import com.baidu.navisdk.ui.routeguide.control.RGViewController;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.ui.routeguide.model.RGCacheStatus;
import com.baidu.navisdk.ui.routeguide.subview.widget.RGBubbleView;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class RGPickPointView extends RGBaseView implements View.OnClickListener {
    private static final String TAG = "RouteGuide";
    private Activity mActivity;
    private ImageButton mBackButton;
    private RGBubbleView mBubbleView;
    private ImageButton mConfirmButton;
    /**
     * Set by handleSingleClick; handlePicpointConfirm ignores the confirm button while it is still
     * false.
     */
    private boolean mHasPickPoint = false;
    /**
     * 点选添加途经点相关
     */
    private View mPickPointView;
    private TextView mTitleTextView;
    private RelativeLayout mTitleLayout;
    private ViewGroup mViewGroup;

    /**
     * Adds the inflated layout and a bubble with its buttons hidden to viewGroup, then finds the
     * title bar and both buttons in viewGroup. The layout must be added before those lookups, or
     * findViewById would return null and setting the click listeners would throw.
     */
    public RGPickPointView(Activity activity, ViewGroup viewGroup, ISubViewListener listener) {
        this.mActivity = activity;
        this.mSubViewListener = listener;
        this.mViewGroup = viewGroup;
        this.mPickPointView = JarUtils.inflate(this.mActivity, R.layout.navi_rg_pick_point, null);
        this.mViewGroup.addView(this.mPickPointView);
        this.mBubbleView = new RGBubbleView(activity);
        this.mBubbleView.setBtnShow(false);
        this.mBubbleView.setMapController(BNMapController.getInstance().getMapController());
        this.mViewGroup.addView(this.mBubbleView.getView());
        this.mTitleLayout = (RelativeLayout) this.mViewGroup.findViewById(R.color.umeng_socialize_text_title);
        this.mTitleTextView = (TextView) this.mViewGroup.findViewById(R.color.umeng_socialize_text_friends_list);
        this.mBackButton = (ImageButton) this.mViewGroup.findViewById(R.color.umeng_socialize_divider);
        this.mBackButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RGPickPointView.this.back();
            }
        });
        this.mConfirmButton = (ImageButton) this.mViewGroup.findViewById(R.color.umeng_socialize_text_time);
        this.mConfirmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RGPickPointView.this.handlePicpointConfirm();
            }
        });
    }

    public void onClick(View v) {
    }

    public void updateData(Bundle data) {
    }

    /**
     * Removes both views from the parent and unregisters the map observer so taps stop reaching
     * handleSingleClick. Nulling the layout field makes later onShow and onHide skip their
     * visibility changes.
     */
    public void destory() {
        if (!(this.mViewGroup == null || this.mPickPointView == null)) {
            this.mViewGroup.removeView(this.mPickPointView);
            this.mPickPointView = null;
        }
        if (this.mViewGroup != null && this.mBubbleView != null) {
            this.mViewGroup.removeView(this.mBubbleView.getView());
        }
        BNMapController.getInstance().deleteObserver(this.mBNMapObserver);
    }

    protected void onShow() {
        super.onShow();
        // Registering on each show lets single taps reach this view; onHide does not remove the
        // observer, so singleTapEventCallback also checks isShow.
        BNMapController.getInstance().addObserver(this.mBNMapObserver);
        if (this.mPickPointView != null) {
            this.mPickPointView.setVisibility(View.VISIBLE);
        }
        // Switches the map layer mode while picking; onHide sets mode 3 when the view is left.
        NMapControlProxy.getInstance().setLayerMode(4);
    }

    protected void onHide() {
        super.onHide();
        if (this.mPickPointView != null) {
            this.mPickPointView.setVisibility(View.INVISIBLE);
        }
        NMapControlProxy.getInstance().setLayerMode(3);
    }

    /**
     * Sends the back-button event to the guidance state machine, rebuilds the first guidance info
     * and the route description window, then hides any open bubble so the picked point does not
     * stay on the map.
     */
    public void back() {
        RouteGuideFSM.getInstance().run("[\u8fd4\u56de]\u6309\u94ae\u70b9\u51fb");
        RGViewController.getInstance().initFirstRGInfo();
        RGViewController.getInstance().showRouteDescWindow();
        if (this.mBubbleView != null && this.mBubbleView.isShow()) {
            this.mBubbleView.hide();
        }
    }

    /**
     * Applies day or night resources to the title text, both buttons and the title bar, and
     * changes nothing unless all four views were found. The title color starts as the night value
     * and is replaced by the day value when isDayStyle is true.
     */
    public void onUpdateStyle(boolean isDayStyle) {
        int titleColor = -5063231;
        if (!(this.mBackButton == null || this.mConfirmButton == null || this.mTitleLayout == null || this.mTitleTextView == null)) {
            Drawable confirmIconBg;
            Drawable confirmIcon;
            Drawable backIcon;
            TextView textView = this.mTitleTextView;
            if (isDayStyle) {
                titleColor = -13421773;
            }
            textView.setTextColor(titleColor);
            ImageButton imageButton = this.mBackButton;
            if (isDayStyle) {
                confirmIconBg = JarUtils.getResources().getDrawable(R.drawable.add);
            } else {
                confirmIconBg = JarUtils.getResources().getDrawable(R.drawable.activity_bg_old);
            }
            imageButton.setBackgroundDrawable(confirmIconBg);
            if (isDayStyle) {
                confirmIcon = JarUtils.getResources().getDrawable(R.drawable.audio_player_next_normal);
            } else {
                confirmIcon = JarUtils.getResources().getDrawable(R.drawable.audio_player_next_pressed);
            }
            this.mBackButton.setImageDrawable(confirmIcon);
            ImageButton imageButton2 = this.mConfirmButton;
            if (isDayStyle) {
                confirmIconBg = JarUtils.getResources().getDrawable(R.drawable.add);
            } else {
                confirmIconBg = JarUtils.getResources().getDrawable(R.drawable.activity_bg_old);
            }
            imageButton2.setBackgroundDrawable(confirmIconBg);
            if (isDayStyle) {
                backIcon = JarUtils.getResources().getDrawable(R.drawable.add);
            } else {
                backIcon = JarUtils.getResources().getDrawable(R.drawable.activity_bg_old);
            }
            this.mTitleLayout.setBackgroundDrawable(backIcon);
        }
    }

    /**
     * Acts only while the bubble is visible, so a second confirm after the bubble has closed does
     * nothing. The bubble is hidden first, then its point goes to the engine: pick type 1 adds it
     * as a via point, type 2 sets it as the end point, and any other type only closes the bubble.
     */
    final void confirmPickPoint() {
        LogUtil.e("RouteGuide", "BNPoiSearcherObserver");
        if (this.mBubbleView != null && this.mBubbleView.isShow()) {
            this.mBubbleView.hide();
            switch (RGCacheStatus.sPickPointType) {
                case 1:
                    RGEngineControl.getInstance().addViaPtToCalcRoute(this.mBubbleView.getGeoPt());
                    LogUtil.e("RouteGuide", "PICK_VIA_POINT");
                    return;
                case 2:
                    RGEngineControl.getInstance().setEndPtToCalcRoute(this.mBubbleView.getGeoPt());
                    LogUtil.e("RouteGuide", "PICK_END_POINT ");
                    return;
                default:
                    return;
            }
        }
    }

    final void handlePicpointConfirm() {
        if (this.mHasPickPoint) {
            confirmPickPoint();
        }
    }

    /**
     * Converts the tap's pixel position, truncated to int, into a map point and marks the route
     * plan's point-select node with source 4. It then chooses the bubble title by pick type: types
     * 1 and 2 each have their own string, and any other type keeps the default one.
     */
    final void handleSingleClick(MotionEvent event) {
        LogUtil.e("RouteGuide", "handleSingleClick START");
        GeoPoint pt = BNMapController.getInstance().getGeoPosByScreenPos((int) event.getX(), (int) event.getY());
        ((RoutePlanModel) NaviDataEngine.getInstance().getModel("RoutePlanModel")).getPointSelectNode().setFrom(4);
        String title = JarUtils.getResources().getString(2131230786);
        if (RGCacheStatus.sPickPointType == 1) {
            title = JarUtils.getResources().getString(2131230787);
        } else if (RGCacheStatus.sPickPointType == 2) {
            title = JarUtils.getResources().getString(2131230788);
        }
        if (this.mBubbleView != null) {
            this.mBubbleView.showBubble(pt, title, null, 0, true, null);
        }
        this.mHasPickPoint = true;
    }

    /**
     * Of these map gestures, only the single tap is acted on; the other callbacks just log or
     * return false.
     */
    private BNMapObserver mBNMapObserver = new BNMapObserver() {
        public void onMapDoubleClick(float x, float y) {
            LogUtil.e("RouteGuide", "BNPickPoint onMapDoubleClick");
        }

        public void singleTapEventCallback(MotionEvent event) {
            if (!RGPickPointView.this.isShow()) {
                LogUtil.e("RouteGuide", "singleTapEventCallback isShown = false");
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                LogUtil.e("RouteGuide", "BNPickPoint singleTapEventCallback");
                RGPickPointView.this.handleSingleClick(event);
            }
        }

        public void longPressEventCallback(MotionEvent event) {
            LogUtil.e("RouteGuide", "longPressEventCallback");
        }

        public boolean doubleClickEventCallback(MotionEvent event) {
            return false;
        }

        public boolean onlongPressEventCallback(MotionEvent event) {
            return false;
        }
    };
}
