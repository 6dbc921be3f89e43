/*
 * Drives the route-guidance screen as a lazily created singleton. initView builds the sub-views
 * from a host activity and container, and most other methods either forward engine data (bundles,
 * distances, names) to those views or show and hide them. The shared main-thread handler runs the
 * exit countdown, the control-panel auto-hide loop, the car-locate step and the turn-info reset.
 * Dialogs are shown or dismissed only while the stored activity exists and is not finishing. Call
 * initView before the show, update and hide methods, because several of them use the sub-views
 * without checking for null. destory tears everything down and drops the instance, so the next
 * getInstance builds a fresh controller.
 */
package com.baidu.navisdk.ui.routeguide.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import cn.dorlerio.icarbox.R;

import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.model.NaviDataEngine;
import com.baidu.navisdk.model.RoutePlanModel;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.ui.routeguide.BNavConfig;
import com.baidu.navisdk.ui.routeguide.BNavigator;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.ui.routeguide.model.ContinueNaviHistoryHelper;
import com.baidu.navisdk.ui.routeguide.model.RGAssistGuideModel;
import com.baidu.navisdk.ui.routeguide.model.RGCacheStatus;
import com.baidu.navisdk.ui.routeguide.model.RGHUDDataModel;
import com.baidu.navisdk.ui.routeguide.model.RGSimpleGuideModel;
import com.baidu.navisdk.ui.routeguide.subview.ISubViewListener;
import com.baidu.navisdk.ui.routeguide.subview.RGAssistGuideView;
import com.baidu.navisdk.ui.routeguide.subview.RGControlPanel;
import com.baidu.navisdk.ui.routeguide.subview.RGEnlargeRoadMapView;
import com.baidu.navisdk.ui.routeguide.subview.RGPickPointView;
import com.baidu.navisdk.ui.routeguide.subview.RGRouteDescWindow;
import com.baidu.navisdk.ui.routeguide.subview.RGSimpleGuideView;
import com.baidu.navisdk.ui.routeguide.subview.RGSpaceSearchView;
import com.baidu.navisdk.ui.routeguide.subview.hud.RGHUDControlView;
import com.baidu.navisdk.ui.util.TipTool;
import com.baidu.navisdk.ui.widget.BNCommonProgressDialog;
import com.baidu.navisdk.ui.widget.BNDialog;
import com.baidu.navisdk.ui.widget.NewerGuideDialog;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.common.ScreenUtil;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.navisdk.util.logic.RoutePlanUtil;
import com.baidu.nplatform.comapi.map.MapGLSurfaceView;

/**
 *详情界面控制类
 */
public class RGViewController {
	private static final String TAG = "RouteGuide";

	/**
	 * Container passed to initView; later views such as HUD, pick-point and space-search are
	 * attached to it when they are created on demand.
	 */
	private ViewGroup mViewGroup;

	/**
	 * Set in initView and cleared in dispose; every dialog show or dismiss checks that it is
	 * non-null and not finishing.
	 */
	Activity mActivity;
	/**
	 * Application context taken from the activity in initView, used for the assist view, control
	 * panel, history helper and toasts.
	 */
	Context mContext;

	/**
	 * Last style passed to onUpdateStyle, kept so pick-point and space-search views created later
	 * start in the current style.
	 */
	private boolean mDayStyle = true;

	private ISubViewListener mSubViewListener;

	RGSimpleGuideView mRGSimpleGuideView = null;//上部简单导航view
	RGAssistGuideView mRGAssistGuideView = null; //上部的辅助信息view
	RGControlPanel mRGControlPanel = null;//底部的logo，地图比例尺和全览，搜索布局
	RGEnlargeRoadMapView mRGEnlargeRoadMapView = null;//放大图
	RGRouteDescWindow mRGRouteDescWindow = null;//路线详情窗口
	private RGHUDControlView mRGHUDControlView = null;//HUD布局
	/**
	 * Space-search and pick-point views exist only while shown: show creates them and hide
	 * destroys and nulls them, so null means not displayed.
	 */
	private RGSpaceSearchView mRGSpaceSearchView = null;//周边搜索
	private RGPickPointView mRGPickPointView = null;//选点

	/**
	 * Arrival dialog that counts down; dismissAutoExitDialog nulls it after dismissal so the next
	 * arrival builds a new one.
	 */
	BNDialog mAutoExitDialog;//自动离开对话框
	/**
	 * Inflated only to hold the formatted countdown text; the dialog content is copied from its
	 * text on each tick.
	 */
	TextView mExitDialogText;

	private BNDialog mExitDialog;//退出对话框
	
	/**
	 * Seconds left before automatic exit; reset to 5 when the arrival dialog is shown and
	 * decremented once per MSG_RG_EXIT_TIMEOUT tick.
	 */
	int mExitTimeOut = 5;
	
	private NewerGuideDialog mNewerGuideDialog;  //新手引导dialog
	private BNDialog mGPSSettingDialog;//gps设置对话框

	/**
	 * Reused across showLoading calls; dismissLoading hides it but keeps the instance.
	 */
	private BNCommonProgressDialog mWaitProgress = null;

	private boolean mIsARShow;

	public static final int MSG_RG_ASSIST_HIDE = 2;
	private static final int MSG_RG_EXIT_TIMEOUT = 1;
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the singleton, and
	 * all delayed runnables and countdown ticks here run on it.
	 */
	public Handler mainUIHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
				// 隐藏辅助信息
				case MSG_RG_ASSIST_HIDE:
					if (mRGAssistGuideView != null) {
						// Asks the assist model for data with update type 3 plus the message's two
						// arguments and pushes the resulting bundle to the assist view.
						mRGAssistGuideView.updateData(RGAssistGuideModel.getInstance().getData(
								3, msg.arg1, msg.arg2));
					}
					break;

				case MSG_RG_EXIT_TIMEOUT:
					// Trace from a fresh dialog: ticks one second apart take the count to 4, 3, 2
					// and 1 and refresh the text; the fifth tick reaches 0, closes the dialog and
					// exits, about five seconds after showing.
					mExitTimeOut--;
					if (mExitTimeOut == 0) {
						dismissAutoExitDialog();
						quitNavWhenTimeOut();
					} else {
						if(mExitDialogText != null){
							// The message is formatted with the seconds left; locate mode 2
							// selects the cruise wording instead of the navigation wording.
							int id = R.string.navi_rg_arrival_navi_message;
							if (BNavConfig.pRGLocateMode == 2) { // 巡航
								id = R.string.navi_rg_arrival_cruise_message;
							}
							String exitmsg = JarUtils.getResources().getString(id, mExitTimeOut);
							
							mExitDialogText.setText(exitmsg);
							// Content is refreshed only while the activity can still host the
							// dialog; the countdown continues either way.
							if (mAutoExitDialog != null && mActivity != null
									&& !mActivity.isFinishing()) {
								mAutoExitDialog.setContentMessage(mExitDialogText.getText().toString());
							}
						}						
						// Removing pending ticks before queuing the next keeps exactly one tick
						// pending, so repeated messages cannot speed up the countdown.
						mainUIHandler.removeMessages(MSG_RG_EXIT_TIMEOUT);
						mainUIHandler.sendEmptyMessageDelayed(MSG_RG_EXIT_TIMEOUT, 1000);
					}
					break;

				default:
					break;
			}
		}
    };
    
	/**
	 * Disposes the current controller under the class lock, then clears the singleton so
	 * getInstance builds a new one with fresh state.
	 */
	public static void destory() {
		if (sInstance != null) {
			synchronized (RGViewController.class) {
				if (sInstance != null) {
					sInstance.dispose();
				}
			}
		}
		sInstance = null;
	}

	/**
	 * Exceptions from dismiss are logged and swallowed; the reference is cleared only when the
	 * activity is present and not finishing.
	 */
	final void dismissAutoExitDialog() {
		if (mAutoExitDialog != null && mActivity != null && !mActivity.isFinishing()) {
			if (mAutoExitDialog.isShowing()) {
				try{
				    mAutoExitDialog.dismiss();
				} catch (Exception e){
				    LogUtil.e("test", e.toString());
				}
			}
			mAutoExitDialog = null;
		}
	}

	/**
	 * Destroys each sub-view and nulls it, dismisses dialogs where the activity can still host
	 * them, then drops the listener, activity and context references.
	 */
	private void dispose() {

		// Activity and context are cleared after the dialog checks below, since those checks test
		// mActivity.
		if (mRGSimpleGuideView != null) {
			mRGSimpleGuideView.destory();
			mRGSimpleGuideView = null;
		}
		if (mRGControlPanel != null) {
			mRGControlPanel.destory();
			mRGControlPanel = null;
		}
		if (mRGEnlargeRoadMapView != null) {
			mRGEnlargeRoadMapView.destory();
			mRGEnlargeRoadMapView = null;
		}
		mRGRouteDescWindow = null;
		
		if (mRGSpaceSearchView != null) {
			mRGSpaceSearchView.destory();
			mRGSpaceSearchView = null;
		}
		mSubViewListener = null;

		// A failure while dismissing is ignored so teardown continues with the remaining fields.
		if (mAutoExitDialog != null && mActivity != null && !mActivity.isFinishing()) {
			try{	
			    mAutoExitDialog.dismiss();
			} catch (Exception e){
			}
		}
		mAutoExitDialog = null;
		mExitDialogText = null;
		
		if (mExitDialog != null && mActivity != null && !mActivity.isFinishing()) {
			if (mExitDialog.isShowing()) {
				mExitDialog.dismiss();
			}
			mExitDialog = null;
		}
		if (mWaitProgress != null && mActivity != null && !mActivity.isFinishing()) {
			if (mWaitProgress.isShowing()) {
				mWaitProgress.dismiss();
			}
			mWaitProgress = null;
		}
		if (mRGHUDControlView != null) {
			mRGHUDControlView.dismiss();
		}
		mRGHUDControlView = null;
		
		if(null != mNewerGuideDialog && null!=mActivity && !mActivity.isFinishing()){
			mNewerGuideDialog.dismiss();
		}
		mNewerGuideDialog = null;
		mActivity = null;
		mContext = null;
		
		if (mRGPickPointView != null) {
			mRGPickPointView.destory();
			mRGPickPointView = null;
			
		}
	}

	/**
	 * volatile is needed for the double-checked locking in getInstance, so no thread sees a partly
	 * constructed controller.
	 */
	private static volatile RGViewController sInstance = null;

	/**
	 * The lock is taken only while the instance is null; the second check stops two racing threads
	 * from each creating a controller.
	 */
	public static RGViewController getInstance() {
		if (sInstance == null) {
			synchronized (RGViewController.class) {
				if (sInstance == null) {
					sInstance = new RGViewController();
				}
			}
		}
		return sInstance;
	}

	/**
	 * 初始化选择后的终点节点历史记录
	 */
	final void initSavedNodeList() {
		// 首先清空终点历史，注意不包括起点历史
		ContinueNaviHistoryHelper.getInstance(mContext).clearAllHistories();
		// 记录终点历史
		for (int i = 1; i < RoutePlanModel.sNavNodeList.size(); i++) {
			// Index 0 is skipped, so only the nodes after it are recorded; with three nodes in the
			// list, two history entries are added. This runs on the thread started by
			// initFirstRGInfo.
			ContinueNaviHistoryHelper.getInstance(mContext).addHistory(
					RoutePlanModel.sNavNodeList.get(i));
		}
	}

	/**
	 * 把简单导航ResId转化为HUD的ResId，（同图可能有遗漏）
	 * @param resId 简单导航ResId
	 * @return HUDResID
	 */
	private int simpleResToHUDRes(int resId) {
		// Defaults to the input, so an ID not listed below is returned unchanged.
		int res = resId;
		// Several source IDs map to the same HUD ID; for example camera_light_off,
		// camera_light_on, camera_setting_bg and camera_share all give btn_btn_set, while
		// camera_light alone gives btn_bt_up.
		switch (resId) {
			case R.drawable.btn_weixin:
			case R.drawable.btn_weixin_down:
				res = R.drawable.btn_bt2;
				break;
			case R.drawable.btn_weixin_up:
			case R.drawable.button_down:
				res = R.drawable.btn_bt2_normal;
				break;
			case R.drawable.button_on:
			case R.drawable.button_style:
				res = R.drawable.btn_bt2_normal1;
				break;
			case R.drawable.camera_device_off:
			case R.drawable.camera_device_on:
				res = R.drawable.btn_bt2_pressed1;
				break;
			case R.drawable.camera_light:
				res = R.drawable.btn_bt_up;
				break;
			case R.drawable.camera_light_off:
			case R.drawable.camera_light_on:
				res = R.drawable.btn_btn_set;
				break;

			case R.drawable.camera_set_normal:
			case R.drawable.camera_share_normal:
				res = R.drawable.btn_btn_set_down;
				break;
			case R.drawable.camera_set_pressed:
			case R.drawable.camera_setting:
				res = R.drawable.btn_btn_set_up;
				break;
			case R.drawable.camera_setting_bg:
			case R.drawable.camera_share:
				res = R.drawable.btn_btn_set;
				break;
			case R.drawable.camera_share_pressed:
			case R.drawable.camera_upload:
				res = R.drawable.btn_default;
				break;
			case R.drawable.camera_take:
			case R.drawable.camera_take_normal:
				res = R.drawable.btn_default_down;
				break;
			case R.drawable.camera_take_pressed:
			case R.drawable.camera_takephoto:
				res = R.drawable.btn_default_up;
				break;
			case R.drawable.camera_upload_pressed:
			case R.drawable.change_remark_name_button_normal:
				res = R.drawable.btn_empty;
				break;
			case R.drawable.chatfrom_bg_focused:
			case R.drawable.checkbox_pressed:
				res = R.drawable.btn_game_up;
				break;

			case R.drawable.camera_voice_off:
			case R.drawable.camera_voice_on:
				res = R.drawable.btn_game;
				break;
			case R.drawable.change_remark_name_button:
			case R.drawable.change_remark_name_button_click:
				res = R.drawable.btn_game_down;
				break;
			case R.drawable.chatfrom_bg_normal:
			case R.drawable.chatto_bg_focused:
				res = R.drawable.btn_main_bg;
				break;
			case R.drawable.chatto_bg_normal:
			case R.drawable.checkbox_normal:
				res = R.drawable.btn_main_border_normal;
				break;
			case R.drawable.button_text_color:
			case R.drawable.camera_bar_bg :
				res = R.drawable.btn_bt2_pressed;
				break;
			case R.drawable.camera_info_off:
			case R.drawable.camera_info_on:
				res = R.drawable.btn_bt_down;
				break;
			case R.drawable.chevron_default_g:
			case R.drawable.chevron_white:
				res = R.drawable.btn_main_border_pressed;
				break;
			default:
				break;
		}
		return res;
	}

	/**
	 * 隐藏简单导航、辅助信息和控制面板view
	 */
	public void HideAllSimpleGuideView() {
		// Needs initView to have run, since the three views are used without null checks.
		mRGSimpleGuideView.hide();
		mRGAssistGuideView.hide();

		mRGControlPanel.hide();
	}

	public void onUpdateStyle(boolean isDayStyle) {
		// The flag is stored before updating the views so that views created later by
		// showPickPointView or showSpaceSearchView also pick it up.
		mDayStyle = isDayStyle;
		if (mRGSimpleGuideView != null) {
			mRGSimpleGuideView.onUpdateStyle(mDayStyle);
		}
		if(mRGControlPanel!=null){
			mRGControlPanel.onUpdateSytle(mDayStyle);
		}
		if (mRGSpaceSearchView != null) {
			mRGSpaceSearchView.onUpdateStyle(mDayStyle);
		}
		if (mRGPickPointView != null) {
			mRGPickPointView.onUpdateStyle(mDayStyle);
		}
	}

	/**
	 * @param duration 延迟开启定时器的时间
	 */
	public void autoHideControlPanelView(int duration) {
		// Shows the panel and route info right away, then re-arms the hide timer. Removing the old
		// callback first means only the latest call counts: with duration 5000, the hide is
		// attempted five seconds after the last call.
		if (mRGControlPanel != null) {
			mRGControlPanel.show();
		}
		if(mRGSimpleGuideView!=null){
			mRGSimpleGuideView.showRouteInfo();
		}
		if (mainUIHandler != null && mHideControlPanelRunnable != null) {
			mainUIHandler.removeCallbacks(mHideControlPanelRunnable);
			mainUIHandler.postDelayed(mHideControlPanelRunnable, duration);
		}
		
	}
	
	public void autoLocCar(int duration) {
		// Re-arms the car-locate step; an earlier pending run is removed so only one fires,
		// duration milliseconds after the last call.
		if (mainUIHandler != null && mLocCarRunnable != null) {
			mainUIHandler.removeCallbacks(mLocCarRunnable);
			mainUIHandler.postDelayed(mLocCarRunnable, duration);
		}
	}
	
	public void cancelLocCar() {
		if (mainUIHandler != null && mLocCarRunnable != null) {
			mainUIHandler.removeCallbacks(mLocCarRunnable);
		}
	}

	/**
	 * 取消控制面板自动隐藏定时器
	 */
	public void cancleAutoHideControlPanel() {
		// Cancels only a pending hide; a panel already shown stays visible.
		if (mainUIHandler != null && mHideControlPanelRunnable != null) {
			mainUIHandler.removeCallbacks(mHideControlPanelRunnable);
		}
	}
	
	/**
	 * Hides the panel and route info only when the enlarged road map is not visible, the
	 * locate-mode button may show and navigation has begun. Otherwise it reschedules itself every
	 * 1000 ms until those hold or cancleAutoHideControlPanel removes it.
	 */
	final Runnable mHideControlPanelRunnable = new Runnable() {
		@Override
		public void run() {
			boolean isRoadMapShowing = mRGEnlargeRoadMapView.isMapVisible();
			if (!isRoadMapShowing && mRGControlPanel.isLocModeChangedBtnCanShow() 
				&& BNavigator.getInstance().isNaviBegin()) {
				mRGControlPanel.hide();
				mRGSimpleGuideView.hideRouteInfo();
			} else {
				int duration = 1000;
				mainUIHandler.removeCallbacks(mHideControlPanelRunnable);
				mainUIHandler.postDelayed(mHideControlPanelRunnable, duration);
			}
			
		}
	};

	/**
	 * 隐藏上部的简单导航和辅助信息view
	 */
	public void hideAllGuideView() {
		// Needs initView to have run; both views are used without null checks.
		mRGSimpleGuideView.hide();
		mRGAssistGuideView.hide();
	}

	/**
	 * 辅助view隐藏
	 */
	public void hideAssistInfo() {
		if (mRGAssistGuideView != null) {
			mRGAssistGuideView.hide();
		}
	}

	/**
	 * 放大图动画隐藏
	 */
	public void hideEnlargeRoadMapAnimation() {
		if (mRGEnlargeRoadMapView != null) {
			mRGEnlargeRoadMapView.hideListenAnimation();
		}
	}

	/**
	 * 选点View隐藏
	 */
	public void hidePickPointView() {
		// Destroying and nulling after hide makes the next showPickPointView build a new view.
		if (mRGPickPointView != null) {
			mRGPickPointView.hide();
			mRGPickPointView.destory();
			mRGPickPointView = null;
		}
	}
	
	/**
	 * 路况信息面板隐藏
	 */
	public void hideRouteInfoView() {
		mRGSimpleGuideView.hideRouteInfo();
	}

	/**
	 * 隐藏周边搜索View
	 */
	public void hideSpaceSearchView() {
		// Same lifecycle as the pick-point view: destroyed on hide and rebuilt on the next show.
		if (mRGSpaceSearchView != null) {
			mRGSpaceSearchView.hide();
			mRGSpaceSearchView.destory();
			mRGSpaceSearchView = null;
		}
	}
	
	/**
	 * 丝带hide
	 * 
	 */
	public void hideTurnInfoView(){
	    mRGSimpleGuideView.hideTurnInfo();		
	}
	
	public void initARView() {
	}

	/**
	 * 第一次开始导航时候初始化导航三个view的数据
	 */
    public void initFirstRGInfo(){
	    // Totals come from the engine for the whole route and are used both for the first
	    // simple-guide bundle and the route description window.
	    int remain_dist = RGEngineControl.getInstance().getTotalDistance();
        int remain_time = RGEngineControl.getInstance().getTotalTime();
        int start_dist = RGEngineControl.getInstance().getFirstRemainDist();
        String nextRoadName = RGEngineControl.getInstance().getFirstRoadName();
        int turnID = RGEngineControl.getInstance().getFirstTurnType();
        // Merges into the static shared bundle rather than replacing it; initHUDView later reads
        // remain_dist and start_dist from this same bundle.
        RGSimpleGuideModel.sSimpleGuideBundle.putAll(RGSimpleGuideModel.getInstance().getDataFromRouteResult(turnID, start_dist, nextRoadName, 
                            		remain_dist, remain_dist));
		
		mRGSimpleGuideView.updateSimpleGuide(RGSimpleGuideModel.sSimpleGuideBundle);

        // Looks the model up by name in the data engine; the end node and the node list below both
        // come from it.
        RoutePlanModel rpModel = (RoutePlanModel) NaviDataEngine.getInstance().getModel("RoutePlanModel");
        updateRouteDescDistanceAndTime(remain_dist, remain_time);
        
        RoutePlanNode endNode = rpModel.getEndNode();
        // The end name is updated only when a destination node exists; otherwise the window keeps
        // its current name.
        if(endNode != null){
            String endName = rpModel.getNodeName(mContext, endNode, false);
            updateRouteDescEndName(endName);
        }

		// Assigned before the thread starts, and Thread.start guarantees the new thread sees this
		// list when initSavedNodeList reads it.
		RoutePlanModel.sNavNodeList = rpModel.getRouteInput();
		// History clearing and writing run on a separate thread, so this method returns without
		// waiting for them.
		Thread initHistoryThread = new Thread(new Runnable() {

			@Override
			public void run() {
				// 初始化选择后的终点节点历史记录
				initSavedNodeList();
			}
		});
		initHistoryThread.start();
    }
	
	public void initHUDView() {
		// Builds the HUD only once. Its first content comes from the shared simple-guide bundle,
		// where Bundle.getInt gives 0 for a missing key, converted by simpleGuideToHUD before it
		// is pushed.
		if (mRGHUDControlView == null) {
			mRGHUDControlView = new RGHUDControlView(mActivity, mViewGroup);
		    Bundle bundle = RGSimpleGuideModel.sSimpleGuideBundle;
		    
		    int dist = bundle.getInt("remain_dist");
		    int start = bundle.getInt("start_dist");
			Bundle hudBundle = RGSimpleGuideModel.getInstance().getData(
					1, dist, start);
			Bundle inputBundle = simpleGuideToHUD(hudBundle);
			getInstance().updateHudInfo(inputBundle);
		}
	}


	/**
	 * 初始化顶层View
	 */
	public void initView(Activity activity, ViewGroup viewGroup, MapGLSurfaceView mapView, ISubViewListener listener) {
		// Must run before most other methods. The application context serves the assist view and
		// control panel, while the activity itself is passed to views that need it.
		this.mContext = activity.getApplicationContext();
		mActivity = activity;
		mViewGroup = viewGroup;
		mSubViewListener = listener;
		mRGSimpleGuideView = new RGSimpleGuideView(mActivity, viewGroup, listener);
		mRGAssistGuideView = new RGAssistGuideView(mContext, viewGroup, listener);
		mRGControlPanel = new RGControlPanel(mContext, viewGroup, listener);
		mRGEnlargeRoadMapView = new RGEnlargeRoadMapView(mActivity, viewGroup, listener);
		mRGRouteDescWindow = new RGRouteDescWindow(mActivity, mapView, listener);
		// Returning false leaves touches unconsumed, so the group's normal touch handling still
		// runs.
		mViewGroup.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		
		// Assist-view clicks are routed through mMainAuxiliaryClickListener to the sub-view
		// listener.
		mRGAssistGuideView.setMainAuxiliaryClickListener(mMainAuxiliaryClickListener);
	}

	/**
	 * @return 相应图片是否有效
	 */
	public boolean isEnlargeRoadMapValid(String imgPath1, String imgPath2) {
		// Reports false when the enlarged-map view does not exist.
		boolean result = false;
		if (mRGEnlargeRoadMapView != null) {
			result = mRGEnlargeRoadMapView.isRasterImageValid(imgPath1, imgPath2);
		}
		return result;
	}

	public void onOrientationChanged(Configuration newConfig) {
	    
	    // In the SpaceSearch state the enlarged map, HUD and assist views are not re-laid out; the
	    // compass is repositioned in every state.
	    if (!"SpaceSearch".equals(RouteGuideFSM.getInstance().getCurrentState())) {
			if (mRGEnlargeRoadMapView != null) {
				mRGEnlargeRoadMapView.onConfigurationChanged(newConfig);
			}
			if ("HUD".equals(RouteGuideFSM.getInstance().getCurrentState())) {
				// updateHUDLayout acts only while mIsHudShow is set.
				updateHUDLayout();
			}
			if (mRGAssistGuideView != null) {
				mRGAssistGuideView.onOrientationChanged(newConfig);
			}
		}
		BNavigator.getInstance().updateCompassLocation(mContext);
	}

	/**
	 * 发布周边搜索view后台图层点击消息
	 */
	public void handleSpaceSearchBkgLayerClick(int scaleLevel) {
		if (mRGSpaceSearchView != null) {
			mRGSpaceSearchView.handleSpaceSearchBkgLayerClick(scaleLevel);
		}
	}

	/**
	 * 发布选点算路成功消息
	 */
	public void handlePickPointRoutePlanSuccess() {
		// Pick-point and search route-plan success are both delivered to the space-search view's
		// handleRoutePlanSuccess.
		if (mRGSpaceSearchView != null) {
			mRGSpaceSearchView.handleRoutePlanSuccess();
		}
	}

	/**
	 * 发布搜索算路成功消息
	 */
	public void handleSpaceSearchRoutePlanSuccess() {
		if (mRGSpaceSearchView != null) {
			mRGSpaceSearchView.handleRoutePlanSuccess();
		}
	}

	/**
	 * 隐藏AR
	 */
	public void dismissARDialog() {
	}

	/**
	 * 隐藏GPS设置对话框
	 */
	public void dismissGPSSettingDialog() {
		// Clearing the reference makes showGPSSettingDialog build the dialog again next time; when
		// the activity is gone, the old instance is kept.
		if (mGPSSettingDialog != null && mActivity != null && !mActivity.isFinishing()) {
			if(mGPSSettingDialog.isShowing()) {
				mGPSSettingDialog.dismiss();
			}
			mGPSSettingDialog = null;
		}
	}

	/**
	 * 隐藏HUD对话框
	 */
	public void dismissHUDDialog() {
		if (mRGHUDControlView != null && mActivity != null && !mActivity.isFinishing()) {
			mRGHUDControlView.dismiss();
		}
		// The flag is cleared even if the HUD view was absent or the activity was finishing.
		mIsHudShow = false;
	}

	public void dismissLoading() {
		// Only hides the dialog; the instance stays for the next showLoading.
		if (mWaitProgress != null && mActivity != null && !mActivity.isFinishing()) {
			mWaitProgress.dismiss();
		}

	}

	public boolean getARShowStatus() {
		return mIsARShow;
	}

	public boolean getHudShowStatus() {
		return mIsHudShow;
	}

	/**
	 * 周边搜索返回
	 */
	public void spaceSearchBackToRG() {
		if (mRGSpaceSearchView != null) {
			mRGSpaceSearchView.back();
		}
	}

	/**
	 * 显示AR提示对话框
	 */
	public void showARDialog() {
	}

	/*
	 * 显示辅助信息面板View
	 */
	public void showAssistView() {
		if (mRGAssistGuideView != null) {
			mRGAssistGuideView.show();
		}
	}

	/**
	 * 显示放大图
	 */
	public void showEnlargeRoadMap() {
		if (mRGEnlargeRoadMapView != null) {
			mRGEnlargeRoadMapView.show();
		}
	}

	/**
	 * 显示退出对话框
	 */
	public void showExitDialogWhenArrival() {
	    // Restarts the countdown at 5 seconds and formats the first message with the same
	    // mode-dependent string the tick handler uses.
	    mExitTimeOut = 5;
	    mExitDialogText = (TextView) JarUtils.inflate(mActivity,
                R.layout.navi_rg_exit_text, null);
	    
	    int id = R.string.navi_rg_arrival_navi_message;
        if (BNavConfig.pRGLocateMode == 2) { // 巡航
            id = R.string.navi_rg_arrival_cruise_message;
        }
        String exitmsg = JarUtils.getResources().getString(id, mExitTimeOut);
        mExitDialogText.setText(exitmsg);

		// Any earlier auto-exit dialog is closed before a new one replaces the field.
		dismissAutoExitDialog();
		mAutoExitDialog = new BNDialog(mActivity)
				.enableBackKey(true)
				.setTitleText(JarUtils.getResources().getString(R.string.navi_rg_dialog_title))
				.setContentMessage(mExitDialogText.getText().toString())
				.setFirstBtnText(JarUtils.getResources().getString(R.string.navi_rg_quit))
				.setOnFirstBtnClickListener(new BNDialog.OnNaviClickListener() {

					@Override
					public void onClick() {
						// The quit button closes the dialog before asking the listener to exit.
						dismissAutoExitDialog();
						quitNavWhenConfirm();
					}
				});
		if (!mAutoExitDialog.isShowing() && mActivity != null && !mActivity.isFinishing()) {
			try {
				mAutoExitDialog.show();
			} catch (WindowManager.BadTokenException e) {
				LogUtil.e(TAG, "dialog show failed because activity is NOT running!");
			}
		}
		// The first tick fires one second after showing; the handler then keeps rescheduling until
		// the count reaches 0.
		mainUIHandler.removeMessages(MSG_RG_EXIT_TIMEOUT);
		mainUIHandler.sendEmptyMessageDelayed(MSG_RG_EXIT_TIMEOUT, 1000);
	}

	/**
	 * 显示GPS设置对话框
	 */
	public void showGPSSettingDialog() {
		// Built once and reused on later calls until dismissGPSSettingDialog clears it.
		if (mGPSSettingDialog == null) {
			mGPSSettingDialog = new BNDialog(mActivity)
					.setTitleText(JarUtils.getResources().getString(R.string.navi_rg_dialog_title))
					.setContentMessage(
							JarUtils.getResources().getString(R.string.navi_rg_gps_off_message))
					.setFirstBtnText(JarUtils.getResources().getString(R.string.navi_rg_gps_settings))
					.setOnFirstBtnClickListener(new BNDialog.OnNaviClickListener() {

						@Override
						public void onClick() {
							// If no activity can open location settings, the exception is logged
							// and a toast reports the failure.
							try {
								Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
								mActivity.startActivity(intent);
							} catch (Exception ex) {
								LogUtil.e("", ex.toString());
								TipTool.onCreateToastDialog(mContext,
										JarUtils.getResources().getString(R.string.navi_rg_gps_settings_failed));
							}
						}
					})
					.setSecondBtnText(JarUtils.getResources().getString(R.string.navi_rg_cancel))
					.setOnSecondBtnClickListener(new BNDialog.OnNaviClickListener() {

						@Override
						public void onClick() {
							// Cancel only shows a toast; the dialog itself is not dismissed here.
							TipTool.onCreateToastDialog(mContext,
									JarUtils.getResources().getString(R.string.navi_rg_gps_off_toast));
						}
					});
		}
		if (mActivity != null && !mActivity.isFinishing()) {
			try {
				mGPSSettingDialog.show();
			} catch (Exception e) {
				LogUtil.e(TAG, "dialog show failed because activity is NOT running!");
			}
		}

	}

	/**
	 * 显示HUD对话框
	 */
	public void showHUDDialog() {
		if (mRGHUDControlView != null && mActivity != null && !mActivity.isFinishing()) {
			mRGHUDControlView.show();
		}
		// The flag is set even when no HUD view exists yet, so updateHUDLayout relies on both the
		// flag and the view.
		mIsHudShow = true;
	}

	public BNCommonProgressDialog showLoading(String message) {
		// Created lazily on the first call; message and cancelable are applied on every call.
		if (mWaitProgress == null) {
			mWaitProgress = new BNCommonProgressDialog(mActivity);
		}
		if (mWaitProgress != null) {
			mWaitProgress.setMessage(message).setCancelable(true);
		}

		// Show failures are swallowed, and the dialog is returned either way so the caller can
		// update or dismiss it.
		if (mWaitProgress.isShowing() == false && mActivity != null && !mActivity.isFinishing()) {
			try {
				mWaitProgress.show();
			} catch (Exception e) {
			}
		}
		return mWaitProgress;
	}

	public void showLocationBtn(boolean postGprs) {
		if (mRGControlPanel != null) {
			mRGControlPanel.showLocationBtn(postGprs);
		}
	}

	public void showMoreBtn(boolean visible) {
		if (mRGControlPanel != null) {
			mRGControlPanel.showMoreBtn(visible);
		}
	}

	public void showNetRefreshBtn(boolean refresh) {
		// Config switch pRGNetRefreshEnable gates the button; when it is false, calls do nothing.
		if (BNavConfig.pRGNetRefreshEnable && mRGControlPanel != null) {
			mRGControlPanel.showNetRefreshBtn(refresh);
		}
	}
	
	
	/**
     * 显示新手引导dialog
     */
    public void showNewerGuideDialog() {
    }

	/**
	 * 显示选点View
	 */
	public void showPickPointView() {
		// A second call while the view exists does nothing; the stored day or night style is
		// applied right after the first show.
		if (mRGPickPointView == null) {
			mRGPickPointView = new RGPickPointView(mActivity, mViewGroup, mSubViewListener);
			mRGPickPointView.show();
			mRGPickPointView.onUpdateStyle(mDayStyle);
		}
	}

	/**
	 * 显示退出对话框
	 */
	public void showQuitDialog() {
		// Builds a new dialog on every call and replaces the field; locate mode 2 selects the
		// cruise quit message.
		if (mActivity != null) {
			mExitDialog = new BNDialog(mActivity)
					.enableBackKey(true)
					.setTitleText(JarUtils.getResources().getString(R.string.navi_rg_dialog_title))
					.setContentMessage(
							BNavConfig.pRGLocateMode == 2 ?
									JarUtils.getResources().getString(R.string.navi_rg_quit_cruise_message) :
											JarUtils.getResources().getString(R.string.navi_rg_quit_navi_message))
					.setSecondBtnText(
							JarUtils.getResources().getString(R.string.navi_rg_cancel))
					.setOnSecondBtnClickListener(new BNDialog.OnNaviClickListener() {

						@Override
						public void onClick() {
							mExitDialog.dismiss();
						}
					})
					.setFirstBtnText(JarUtils.getResources().getString(R.string.navi_rg_quit))
					.setOnFirstBtnClickListener(new BNDialog.OnNaviClickListener() {

						@Override
						public void onClick() {
							// Quit dismisses first, then hands exiting to the sub-view listener.
							mExitDialog.dismiss();
							quitNavWhenConfirm();
						}
					});

			if (!mExitDialog.isShowing() && mActivity != null && !mActivity.isFinishing()) {
				mExitDialog.show();
			}
		}

	}

	public void showRGView() {
	}

	public void showRefreshSearchBtn(boolean val) {
		if (mRGSpaceSearchView != null) {
			mRGSpaceSearchView.showRefreshSearchBtn(val);
		}
	}

	public void showRoadConditionBtn(boolean val) {
		// The road-condition button is touched only when pRGRoadConditionEnable is set.
		if (BNavConfig.pRGRoadConditionEnable) {
			if(mRGControlPanel!=null){
				mRGControlPanel.showITSBtn(val);
			}
		}
	}

	public void showRouteDescWindow() {
		getInstance().showRGView();
		// Guidance is started on the route guider each time this window is shown.
		BNRouteGuider.getInstance().startRouteGuide();

		try {
			mainUIHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
				}
			}, 500);
		} catch (Exception e) {
			LogUtil.e("test", e.toString());
		}
	}

	public void showRouteDetail() {
		// Menu actions are forwarded to the listener and do nothing once dispose has cleared it.
		if (mSubViewListener != null) {
			mSubViewListener.onMenuSelectedRouteDetail();
		}
	}
	
	/**
	 * 路况信息面板显示
	 */
	public void showRouteInfoView() {
		mRGSimpleGuideView.showRouteInfo();
	}

	public void showRoutePlan() {
		if (mSubViewListener != null) {
			mSubViewListener.onMenuSelectedRoutePlan();
		}

	}

	/**
	 * 显示周边搜索View
	 */
	public void showSpaceSearchView() {
		// The search view is created only once, but the control panel is shown on every call.
		if (mRGSpaceSearchView == null) {
			mRGSpaceSearchView = new RGSpaceSearchView(mActivity, mViewGroup, mSubViewListener);
			mRGSpaceSearchView.show();
			mRGSpaceSearchView.onUpdateStyle(mDayStyle);
		}
		mRGControlPanel.show();
	}
	
	/**
	 * 丝带show
	 */
	public void showTurnInfoView(){
        mRGSimpleGuideView.showTurnInfo();
	}

	/**
	 * 刷新AR数据
	 */
	public void updateARInfo(Bundle b) {
	}

	public void updateAssistView(Bundle bundle) {
		if (mRGAssistGuideView != null) {
			mRGAssistGuideView.updateData(bundle);
		}
	}

	/**
	 * 根据屏幕大小更新指南针位置
	 * @param context 上下文
	 */
	public void updateCompassLocation(Context context) {
		// The compass sits 30 dp in from the right edge and 126 dp from the top; if dip2px(30)
		// gives 90 on a 1080-pixel-wide screen, x is 1080 - 90 = 990.
		int x = RGCacheStatus.sWidth - ScreenUtil.dip2px(mContext, 30);
		int y = ScreenUtil.dip2px(mContext, 126);
		BNMapController.getInstance().resetCompassPosition(x, y, -1);
		LogUtil.e(TAG, "updateCompassLocation sWidth=" + RGCacheStatus.sWidth
				+ ",sHeight=" + RGCacheStatus.sHeight);
	}

	public void updateControlPanelView() {
		if (mRGControlPanel!=null){
			mRGControlPanel.updateView();
		}
	}

	public void updateEnlargeRoadMap(Bundle bundle) {
		if (mRGEnlargeRoadMapView != null) {
			mRGEnlargeRoadMapView.updateData(bundle);
		}
	}

	/**
	 * Set by showHUDDialog and cleared by dismissHUDDialog; read by updateHUDLayout and
	 * getHudShowStatus.
	 */
	private boolean mIsHudShow = false;

	public void updateHUDLayout() {
		// Relayout happens only while the HUD is marked shown and its view exists.
		if (mIsHudShow && mRGHUDControlView != null) {
			mRGHUDControlView.onOrientationChanged();
		}
	}

	/**
	 * 更新HUD数据
	 */
	public void updateHudInfo(Bundle bundle) {
		if (mRGHUDControlView != null) {
			mRGHUDControlView.updateData(bundle);
		}
	}

	/**
	 * 更新详情页文字
	 */
	public void updateRouteDescDistanceAndTime(int distance, int remainTime) {
		// Exceptions from the window are swallowed, so a failed text update never reaches the
		// caller.
		try {
			if (mRGRouteDescWindow != null) {
			    mRGRouteDescWindow.setDistanceAndTime(distance, remainTime);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 刷新详情页终点名称
	 */
	public void updateRouteDescEndName(String endName) {
		try {
			if (mRGRouteDescWindow != null) {
				mRGRouteDescWindow.setEndName(endName);
			}
		} catch (Exception e) {
		}

	}

	/**
	 * 更新卫星数目
	 * @param val 卫星数目
	 */
	public void updateSatelliteNum(int val) {
		// A value of -1 is ignored, so the view keeps its last satellite count.
		if (val != -1) {
			if (mRGSimpleGuideView != null) {
				mRGSimpleGuideView.updateSatelliteNum(val);
			}
		}
	}

	public void updateSimpleGuideInfo(Bundle bundle) {
		if (mRGSimpleGuideView != null) {
			mRGSimpleGuideView.updateData(bundle);
		}
	}

	/**
	 * 更新简单导航view布局
	 */
	public void updateSimpleMapLayout() {
		// Needs initView to have run; the simple-guide view is not checked for null.
		mRGSimpleGuideView.updateLayoutParams();
	}

	public void updateVoiceMode(int nVoiceMode) {
	}

	/**
	 * 转换简单导航信息给HUD UI
	 * @param simpleGuideBundle 简单导航信息
	 * @return HUD信息Bundle
	 */
	public Bundle simpleGuideToHUD(Bundle simpleGuideBundle) {
		// Copies fields into HUD keys: remain_dist is formatted with Chinese units, resid is
		// mapped through simpleResToHUDRes and road_name is copied. Missing resid or road_name
		// keys are left out, while a missing remain_dist is formatted as 0.
		LogUtil.e(TAG, "simpleGuideToHUD");
		Bundle hudBundle = new Bundle();
		
		simpleGuideBundle.getInt("updatetype");
		
		int remainDist = simpleGuideBundle.getInt("remain_dist");
		StringBuffer strBuffer = new StringBuffer();
		RoutePlanUtil.formatDistance(remainDist, RoutePlanUtil.UnitLangEnum.ZH, strBuffer);
		if(strBuffer != null){
			LogUtil.e("hud", "containKey RemainDist");
			hudBundle.putString("hud_remaindist", strBuffer.toString());
		}
		if(simpleGuideBundle.containsKey("resid")){
			LogUtil.e("hud", "containKey ResId");
			int resId = simpleGuideBundle.getInt("resid");

			hudBundle.putInt("hud_resid", simpleResToHUDRes(resId));
		}
		if(simpleGuideBundle.containsKey("road_name")){
			LogUtil.e("hud", "containKey RoadName");
			hudBundle.putString("hud_nextroad", simpleGuideBundle.getString("road_name"));
		}
		// Heading angle does not come from the input bundle; it is read from the HUD data model on
		// every conversion.
		hudBundle.putString("hud_head_angle", RGHUDDataModel.getInstance().getData().getString("hud_head_angle"));
		return hudBundle;
	}
	
	/**
	 * Forwards clicks on the assist view's main or auxiliary control to the sub-view listener, if
	 * one is set.
	 */
	public RGAssistGuideView.IMainAuxiliaryClickListener mMainAuxiliaryClickListener = new RGAssistGuideView.IMainAuxiliaryClickListener() {
        
        @Override
        public void onClick(View v) {
            if (mSubViewListener != null) {
                mSubViewListener.onClickMainAuxiliary(v);
            }
        }
    };
    
    public void pickPointBackToRG() {
        // Does nothing when the pick-point view is not showing.
        if (mRGPickPointView != null) {
            mRGPickPointView.back();
        }
    }
    
	public void postEnlargeMapProgressRunnable() {
		// runOnUiThread runs the switch at once when already on the UI thread, otherwise it is
		// queued; mActivity must be set, so initView must have run.
		if (mainUIHandler != null && mProgressRunnable != null) {
			mActivity.runOnUiThread(mProgressRunnable);
		}
	}
	
	private Runnable mProgressRunnable = new Runnable() {
		@Override
		public void run() {
			if (mRGEnlargeRoadMapView != null ) {
				// Toggles the enlarged map manually; when the map ends up visible, the
				// simple-guide turn info is removed so both do not show.
				mRGEnlargeRoadMapView.manualInvokeSwitch();
				if (mRGEnlargeRoadMapView.isMapVisible()) {
					mRGSimpleGuideView.removeTurnInfoView();
				}
			}
		}
	};
	
	private Runnable mLocCarRunnable = new Runnable() {
        @Override
        public void run() {
            // Switches to track-center mode only once; recording sLastClick stops later runs from
            // toggling the mode again.
            if (!"TrackCenter".equals(RGControlPanel.sLastClick)) {
                mRGControlPanel.changeModeBtnCallBack();
                RGControlPanel.sLastClick = "TrackCenter";
            }
            // Outside cruise mode (locate mode 2), a hidden locate-mode button restarts the
            // auto-hide loop one second later.
            if (!mRGControlPanel.isLocModeChangedBtnCanShow() && BNavConfig.pRGLocateMode != 2) {
                int duration = 1000;
                mainUIHandler.removeCallbacks(mHideControlPanelRunnable);
                mainUIHandler.postDelayed(mHideControlPanelRunnable, duration);
            }
        }
	};
	
	public void postResetTurnInfoRunnable() {
		if (mainUIHandler != null && mResetTurnInfoRunnable != null) {
			// Each call queues another delayed run 300 ms later; earlier pending runs are not
			// removed.
			mainUIHandler.postDelayed(mResetTurnInfoRunnable, 300);
		}
	}
	
	private Runnable mResetTurnInfoRunnable = new Runnable() {
		@Override
		public void run() {
			if (mRGEnlargeRoadMapView != null && mRGSimpleGuideView != null) {
				// Turn info is restored and reset only when the enlarged road map is not visible,
				// so it never covers the map.
				if (!mRGEnlargeRoadMapView.isMapVisible()) {
					mRGSimpleGuideView.showTurnInfo();
					mRGSimpleGuideView.resetTurnInfoView();
				}
			}
		}
	};
    
    public void setSearchRefreshIcon(int icon) {
		if (mRGSpaceSearchView != null) {
			mRGSpaceSearchView.setSearchRefreshIcon(icon);
		}
    }

    public void setFullViewBtnIcon(boolean val) {
    	if (mRGControlPanel!=null){
			mRGControlPanel.setFullViewBtnIcon(val);
		}
    }
    
    public void setLocateIcon(int id) {
	    if (mRGControlPanel!=null){
			mRGControlPanel.setLocateIcon(id);
		}
    }
    
    public void refreshSpaceSearch() {
		if (mRGSpaceSearchView != null) {
			mRGSpaceSearchView.searchSpace();
		}
    }

    public void quitNavWhenConfirm() {
    	// Both quit paths leave exiting to the listener and do nothing after dispose has cleared
    	// it.
    	if (mSubViewListener != null) {
			mSubViewListener.onExitDialogConfirm();
		}
    }

	public void quitNavWhenTimeOut() {
		// Called by the countdown when it reaches 0, after the auto-exit dialog is closed.
		if (mSubViewListener != null) {
			mSubViewListener.onExitDialogTimeOut();
		}
	}
}
