/*
 * Drives the floating buttons over the route-guidance map: the locate-mode button, zoom and scale
 * views, a "more" button, a demo speed button, a route refresh button with a first-use guide, a
 * traffic (ITS) toggle and a quit button. The constructor looks each view up in the parent and
 * wires its listeners, choosing which buttons exist from BNavConfig.pRGLocateMode and the feature
 * flags. Clicks forward work to the ISubViewListener, BNRouteGuider, NMapControlProxy or
 * RGViewController. Three pieces of state are shared between clicks, setLocateIcon, onShow/onHide
 * and onUpdateSytle so icons stay consistent: btnId, mSpeedLevel and gameState.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewAnimationUtils;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.dorlerio.icarbox.R;

import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.ui.routeguide.BNavConfig;
import com.baidu.navisdk.ui.routeguide.control.NMapControlProxy;
import com.baidu.navisdk.ui.routeguide.control.RGEngineControl;
import com.baidu.navisdk.ui.routeguide.control.RGViewController;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.ui.util.TipTool;
import com.baidu.navisdk.util.common.BNStatisticsManager;
import com.baidu.navisdk.util.common.CoordinateTransformUtil;
import com.baidu.navisdk.util.common.NetworkUtils;
import com.baidu.navisdk.util.common.PreferenceHelper;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.nplatform.comapi.basestruct.MapStatus;

public class RGControlPanel extends RGBaseView {

	/**
	 * The three btnId values record which locate icon setLocateIcon last applied; the location
	 * click handler reads them to pick the mode it requests next.
	 */
	private static final int CAR_3D_BTN = 1;

	private static final int NORTH_2D_BTN = 2;

	private static final int LOC_CAR_BTN = 3;

	/**
	 * Found in every locate mode, but only shown when pRGLocateMode is 2; its icon always mirrors
	 * mSpeedLevel.
	 */
	private ImageButton mSpeedSetBtn;

	/**
	 * Levels cycle NORMAL to MIDDLE to HIGH and back to NORMAL in both the button listener and
	 * changeSpeed; updateData and onUpdateSytle map each level to the same icon pair.
	 */
	private static final int SPEED_LEVEL_NORMAL = 1;
	private static final int SPEED_LEVEL_MIDDLE = 2;
	private static final int SPEED_LEVEL_HIGH = 3;

	private int mSpeedLevel = SPEED_LEVEL_NORMAL;

	/**
	 * Starts at 0, which matches none of the three button constants, so a location tap before
	 * setLocateIcon has run requests no mode change.
	 */
	int btnId;

	/** The last locate-mode switch, shared across panels ("TrackCenter" once the car is tracked). */
	public static String sLastClick;

	// Demo guidance play / pause state
	private static final int PLAY = 1;
	private static final int PAUSE = 2;
	/**
	 * Toggled only by onClickDemoGPS; onShow and onUpdateSytle read it to choose between the two
	 * more-button icons in demo mode.
	 */
	private int gameState = PLAY;
	private ImageButton mLocationBtn;
	private ImageButton mQuitButton;
	/**
	 * Stays null when pRGLocateMode is 2, because the constructor only looks it up in the other
	 * branch; every later use is null-guarded for that reason.
	 */
	private ImageButton mNetRefreshBtn;
	LinearLayout mRefreshNewbieLayout;
	/**
	 * Stays null unless the non-demo branch runs initITSBtn with pRGRoadConditionEnable set.
	 */
	private ImageButton mItsButton;
	private ImageButton mMoreBtn;
	private ProgressBar mLocProgressBar;
	private RGZoomButtonView mRGZoomButtonView;
	private RGScaleLevelView mRGScaleLevelView;

	private ImageView mRefreshNewbieCloseIV;

	private static final String SP_NET_REFRESH_NEWBIE_GUIDE = "sp_net_refresh_newbie_guide";

	/**
	 * Starts true, so every icon the constructor sets is the day variant until onUpdateSytle is
	 * called.
	 */
	private boolean mDayStyle = true;
	/**
	 * Mirrors the "NAVI_ITS_ON_OFF" preference; handleITSClick acts only while the two agree.
	 */
	private boolean mIsItsON = false;
	/**
	 * Lets setLocateIcon send its statistics event just once, on the first CAR_3D or NORTH_2D icon
	 * it applies.
	 */
	private boolean isFirstInitLocateIcon = true;

	Context mContext;

	/**
	 * Assumes the parent already contains every view looked up below; the order matters only in
	 * that mMoreBtn must be assigned before initITSBtn, which hides it.
	 */
	public RGControlPanel(Context context, View parent,
			ISubViewListener subViewListener) {
		this.mContext = context;

		mSubViewListener = subViewListener;

		mRGScaleLevelView = new RGScaleLevelView(mContext, parent);

		mLocationBtn = (ImageButton) parent
				.findViewById(R.color.emchat_gray_pressed);
		// Hidden until onShow; setLocateIcon supplies its icon and btnId.
		mLocationBtn.setVisibility(View.INVISIBLE);

		// 加个做个旋转动画的地方
		mLocProgressBar = (ProgressBar) parent
				.findViewById(R.color.emchat_gray_normal);
		mLocProgressBar.setVisibility(View.GONE);
		// A tap asks the listener to switch mode according to btnId: CAR_3D_BTN requests
		// RG_NORTH_2D_MODE, NORTH_2D_BTN requests RG_CAR_3D_MODE and LOC_CAR_BTN requests
		// RG_MAP_MODE. btnId is not changed here, only by setLocateIcon, so repeated taps before
		// that call repeat the same request.
		mLocationBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Below Honeycomb there is no Animator API, so the else branch swaps the icon and
				// sends the mode request at once.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					Animator anim = null;
					// Before Lollipop the button only fades from 0.4 to full alpha; from Lollipop
					// on a circular reveal and a fade from 0 run together.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
						anim = ObjectAnimator.ofFloat(mLocationBtn, "alpha",
								0.4f, 1f);
					} else {
						// The reveal radius reaches the button's corners: a 96 x 72 button gives
						// hypot(48, 36) = 60. Integer halving drops the odd pixel, so a 97-pixel
						// width still gives 48.
						float finalRadius = (float) Math.hypot(
								mLocationBtn.getWidth() / 2,
								mLocationBtn.getHeight() / 2);
						Animator circularReveal = ViewAnimationUtils
								.createCircularReveal(mLocationBtn,
										mLocationBtn.getWidth() / 2,
										mLocationBtn.getHeight() / 2, 0,
										finalRadius);
						AnimatorSet animatorSet = new AnimatorSet();
						animatorSet.playTogether(ObjectAnimator.ofFloat(
								mLocationBtn, "alpha", 0f, 1f), circularReveal);
						anim = animatorSet;
					}
					// The chosen animation lasts 1000 and decelerates; the mode request waits for
					// its end, so the map switches only after the button has finished animating.
					anim.setInterpolator(new DecelerateInterpolator());
					anim.setDuration(1000);
					// With any other btnId no listener is added, so the animation plays but
					// nothing is requested.
					if (btnId == CAR_3D_BTN) {
						anim.addListener(new AnimatorListener() {

							@Override
							public void onAnimationStart(Animator animation) {

							}

							@Override
							public void onAnimationRepeat(Animator animation) {

							}

							@Override
							public void onAnimationEnd(Animator animation) {
								// Resets the icon for the current btnId in the active day or night
								// style before telling the listener.
								mLocationBtn
										.setImageDrawable(mDayStyle ? JarUtils
												.getResources()
												.getDrawable(
														R.drawable.btn_main_btn_set)
												: JarUtils
														.getResources()
														.getDrawable(
																R.drawable.btn_main_btn_set_normal));
								if (mSubViewListener != null) {
									mSubViewListener
											.onItemStateSet(
													RGLocationPanel.RG_NORTH_2D_MODE,
													null);
								}
							}

							@Override
							public void onAnimationCancel(Animator animation) {

							}
						});
					} else if (btnId == NORTH_2D_BTN) {
						anim.addListener(new AnimatorListener() {

							@Override
							public void onAnimationStart(Animator animation) {

							}

							@Override
							public void onAnimationRepeat(Animator animation) {

							}

							@Override
							public void onAnimationEnd(Animator animation) {
								mLocationBtn
										.setImageDrawable(mDayStyle ? JarUtils
												.getResources()
												.getDrawable(
														R.drawable.btn_main_navi_pressed_old)
												: JarUtils
														.getResources()
														.getDrawable(
																R.drawable.btn_main_set));
								if (mSubViewListener != null) {
									mSubViewListener
											.onItemStateSet(
													RGLocationPanel.RG_CAR_3D_MODE,
													null);
								}
							}

							@Override
							public void onAnimationCancel(Animator animation) {

							}
						});
					} else if (btnId == LOC_CAR_BTN) {
						anim.addListener(new AnimatorListener() {

							@Override
							public void onAnimationStart(Animator animation) {

							}

							@Override
							public void onAnimationRepeat(Animator animation) {

							}

							@Override
							public void onAnimationEnd(Animator animation) {
								mLocationBtn
										.setImageDrawable(mDayStyle ? JarUtils
												.getResources()
												.getDrawable(
														R.drawable.btn_main_game_normal)
												: JarUtils
														.getResources()
														.getDrawable(
																R.drawable.btn_main_game_pressed));
								if (mSubViewListener != null) {
									mSubViewListener
											.onItemStateSet(
													RGLocationPanel.RG_MAP_MODE,
													null);
								}
							}

							@Override
							public void onAnimationCancel(Animator animation) {

							}
						});
					}
					// Started only after its listener is attached, so onAnimationEnd always runs
					// the branch chosen above.
					anim.start();
				} else {
					// Same three-way mapping as the animated path, applied immediately.
					if (btnId == CAR_3D_BTN) {
						mLocationBtn.setImageDrawable(mDayStyle ? JarUtils
								.getResources().getDrawable(
										R.drawable.btn_main_btn_set)
								: JarUtils.getResources().getDrawable(
										R.drawable.btn_main_btn_set_normal));
						if (mSubViewListener != null) {
							mSubViewListener.onItemStateSet(
									RGLocationPanel.RG_NORTH_2D_MODE, null);
						}
					} else if (btnId == NORTH_2D_BTN) {
						mLocationBtn.setImageDrawable(mDayStyle ? JarUtils
								.getResources().getDrawable(
										R.drawable.btn_main_navi_pressed_old)
								: JarUtils.getResources().getDrawable(
										R.drawable.btn_main_set));
						if (mSubViewListener != null) {
							mSubViewListener.onItemStateSet(
									RGLocationPanel.RG_CAR_3D_MODE, null);
						}
					} else if (btnId == LOC_CAR_BTN) {
						mLocationBtn.setImageDrawable(mDayStyle ? JarUtils
								.getResources().getDrawable(
										R.drawable.btn_main_game_normal)
								: JarUtils.getResources().getDrawable(
										R.drawable.btn_main_game_pressed));
						if (mSubViewListener != null) {
							mSubViewListener.onItemStateSet(
									RGLocationPanel.RG_MAP_MODE, null);
						}
					}
				}
			}
		});
		mRGZoomButtonView = new RGZoomButtonView(mContext, parent);
		// Hidden at construction; onShow reveals it and onHide hides it through the view's own
		// show and hide.
		mRGZoomButtonView.getLayout().setVisibility(View.INVISIBLE);
		// Zoom buttons go straight to the map proxy; the full-view callback is left empty.
		mRGZoomButtonView.setZoomBtnClickListener(new RGZoomButtonView.OnZoomBtnClickListener() {

			@Override
			public void onZoomInClicked() {
				// 放大
				NMapControlProxy.getInstance().zoomIn();
			}

			@Override
			public void onZoomOutClicked() {
				// 缩小
				NMapControlProxy.getInstance().zoomOut();
			}

			@Override
			public void onFullViewClicked() {
			}
		});
		mMoreBtn = (ImageButton) parent
				.findViewById(R.color.emchat_btn_white_normal);
		// The tap only logs an event and restarts the auto-hide timer, through onClickMoreBtn.
		mMoreBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 点击更多按钮
				onClickMoreBtn(mContext);
			}
		});

		// In demo mode (locate mode 2) the more button is visible with a back icon from the start;
		// otherwise it starts hidden with the music icon.
		if (BNavConfig.pRGLocateMode == 2) {
			mMoreBtn.setImageDrawable(mDayStyle ? JarUtils.getResources()
					.getDrawable(R.drawable.btn_back_old) : JarUtils
					.getResources().getDrawable(R.drawable.btn_back_pressed));
			mMoreBtn.setVisibility(View.VISIBLE);
		} else {
			mMoreBtn.setImageDrawable(mDayStyle ? JarUtils.getResources()
					.getDrawable(R.drawable.btn_main_music_normal) : JarUtils
					.getResources().getDrawable(
							R.drawable.btn_main_music_pressed));
			mMoreBtn.setVisibility(View.INVISIBLE);
		}

		mSpeedSetBtn = (ImageButton) parent
				.findViewById(R.color.emchat_btn_white_pressed);

		mSpeedSetBtn.setImageDrawable(mDayStyle ? JarUtils.getResources()
				.getDrawable(R.drawable.btn_refresh) : JarUtils.getResources()
				.getDrawable(R.drawable.btn_refresh_down));
		// Each tap sets the next guidance speed and advances mSpeedLevel: from NORMAL it passes
		// 20, from MIDDLE 40, from HIGH -60, so three taps return to NORMAL. changeSpeed holds the
		// same table and both must be changed together.
		mSpeedSetBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (mSpeedLevel) {
				case SPEED_LEVEL_NORMAL:
					BNRouteGuider.getInstance().setGuidanceSpeed(20);
					mSpeedSetBtn.setImageDrawable(mDayStyle ? JarUtils
							.getResources().getDrawable(
									R.drawable.btn_refresh_up) : JarUtils
							.getResources().getDrawable(
									R.drawable.btn_settings));
					mSpeedLevel = SPEED_LEVEL_MIDDLE;
					break;
				case SPEED_LEVEL_MIDDLE:
					mSpeedSetBtn.setImageDrawable(mDayStyle ? JarUtils
							.getResources().getDrawable(
									R.drawable.btn_settings_down) : JarUtils
							.getResources().getDrawable(
									R.drawable.btn_settings_up));
					BNRouteGuider.getInstance().setGuidanceSpeed(40);
					mSpeedLevel = SPEED_LEVEL_HIGH;
					break;
				case SPEED_LEVEL_HIGH:
					BNRouteGuider.getInstance().setGuidanceSpeed(-60);
					mSpeedSetBtn.setImageDrawable(mDayStyle ? JarUtils
							.getResources()
							.getDrawable(R.drawable.btn_refresh) : JarUtils
							.getResources().getDrawable(
									R.drawable.btn_refresh_down));
					mSpeedLevel = SPEED_LEVEL_NORMAL;
					break;
				default:
					break;
				}
			}
		});

		// The net refresh and ITS buttons are only set up outside demo mode, which is why those
		// fields can be null elsewhere.
		if (BNavConfig.pRGLocateMode == 2) {
			mSpeedSetBtn.setVisibility(View.VISIBLE);
		} else {
			mSpeedSetBtn.setVisibility(View.INVISIBLE);

			// 增加网络刷新路线功能按钮
			mNetRefreshBtn = (ImageButton) parent
					.findViewById(R.color.emchat_btn_green_noraml);

			mRefreshNewbieLayout = (LinearLayout) parent
					.findViewById(R.color.emchat_btn_green_pressed);
			mRefreshNewbieCloseIV = (ImageView) parent
					.findViewById(R.color.emchat_btn_gray_normal);
			// With refresh enabled the button shows and the first-use guide appears until it is
			// dismissed.
			if (BNavConfig.pRGNetRefreshEnable) {
				mNetRefreshBtn.setBackgroundDrawable(mDayStyle ? JarUtils
						.getResources().getDrawable(R.drawable.add)
						: JarUtils.getResources().getDrawable(
								R.drawable.activity_bg_old));
				mNetRefreshBtn.setImageDrawable(mDayStyle ? JarUtils
						.getResources().getDrawable(
								R.drawable.btn_main_navi_normal) : JarUtils
						.getResources().getDrawable(
								R.drawable.btn_main_navi_pressed));
				mNetRefreshBtn.setVisibility(View.VISIBLE);
				// Uses the application context so the helper does not hold on to the activity
				// context.
				final PreferenceHelper preferenceHelper = PreferenceHelper
						.getInstance(mContext.getApplicationContext());
				// Defaults to true, so the guide shows on every construction until its close icon
				// writes false.
				boolean isShowNetRefreshNewbie = preferenceHelper.getBoolean(
						SP_NET_REFRESH_NEWBIE_GUIDE, true);
				if (isShowNetRefreshNewbie) {
					mRefreshNewbieLayout.setVisibility(View.VISIBLE);
					// Only the close icon stores the dismissal; tapping the refresh button hides
					// the guide for now but leaves the preference set.
					mRefreshNewbieCloseIV.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							mRefreshNewbieLayout.setVisibility(View.GONE);
							preferenceHelper.putBoolean(
									SP_NET_REFRESH_NEWBIE_GUIDE, false);
						}
					});
				}
				mNetRefreshBtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Hides the guide first so it is not left over the map while the route
						// refresh runs.
						mRefreshNewbieLayout.setVisibility(View.GONE);
						onClickRefreshSpaceSearch();
					}
				});
			} else {
				mNetRefreshBtn.setVisibility(View.INVISIBLE);

				mRefreshNewbieLayout.setVisibility(View.INVISIBLE);
			}

			// Run only outside demo mode, so mItsButton stays null in demo mode whatever the
			// road-condition flag says.
			initITSBtn(parent);
		}

		// 添加退出导航按钮的事件处理
		mQuitButton = (ImageButton) parent
				.findViewById(R.color.emchat_common_pressed);

		// Closing is left to the listener; with no listener set, the tap does nothing.
		mQuitButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mSubViewListener != null) {
					mSubViewListener.onClose();
				}
			}
		});
		// Hidden until onShow, like the location button.
		mQuitButton.setVisibility(View.INVISIBLE);
	}

	/**
	 * Flips between pause and resume of route guidance, logging one event per direction and
	 * swapping the more-button icon so onShow and onUpdateSytle can redraw it from gameState.
	 */
	final void onClickDemoGPS(Context context) {
		if (gameState == PLAY) {
			BNStatisticsManager.onEvent(context, "10116", "10116");
			BNRouteGuider.getInstance().pauseRouteGuide();
			mMoreBtn.setImageDrawable(mDayStyle ? JarUtils.getResources()
					.getDrawable(R.drawable.btn_back_up) : JarUtils
					.getResources().getDrawable(R.drawable.btn_bg));
			gameState = PAUSE;
		} else if (gameState == PAUSE) {
			BNStatisticsManager.onEvent(context, "10117", "10117");
			BNRouteGuider.getInstance().resumeRouteGuide();
			mMoreBtn.setImageDrawable(mDayStyle ? JarUtils.getResources()
					.getDrawable(R.drawable.btn_back_old) : JarUtils
					.getResources().getDrawable(R.drawable.btn_back_pressed));
			gameState = PLAY;
		}
	}

	/**
	 * Hands the route refresh to the shared RGViewController instance.
	 */
	final void onClickRefreshSpaceSearch() {
		RGViewController.getInstance().refreshSpaceSearch();
	}

	/**
	 * Logs the tap and asks the view controller to hide this panel automatically after 60 * 1000,
	 * that is 60000.
	 */
	final void onClickMoreBtn(Context context) {
		BNStatisticsManager.onEvent(context, "10139", "10139");

		RGViewController mRGViewController = RGViewController.getInstance();
		mRGViewController.autoHideControlPanelView(60 * 1000);
	}

	// 切换路况查看模式
	final void handleITSClick() {
		// Turns traffic on only when both mIsItsON and the stored "NAVI_ITS_ON_OFF" are false, and
		// off only when both are true. If they disagree, say the field is false but the preference
		// true, neither branch runs and only the general event is logged and the icon redrawn.
		if (!mIsItsON
				&& !PreferenceHelper.getInstance(mContext).getBoolean(
						"NAVI_ITS_ON_OFF", false)) {
			boolean isNetworkAvailable = NetworkUtils
					.isNetworkAvailable(mContext);
			// Without a network the toggle stays off and only a no-network toast is shown; nothing
			// is stored.
			if (isNetworkAvailable) {
				// 打开事件
				NMapControlProxy.getInstance().switchITSMode(true);
				NMapControlProxy.getInstance().showTrafficMap(true);
				PreferenceHelper.getInstance(mContext).putBoolean(
						"NAVI_ITS_ON_OFF", true);
				mIsItsON = true;
				TipTool.onCreateToastDialog(mContext, JarUtils.getResources()
						.getString(R.string.navi_rg_its_on));

				BNStatisticsManager.onEvent(mContext, "10153", "10153");

			} else {
				TipTool.onCreateToastDialog(mContext,
						JarUtils.getResources().getString(
								R.string.navi_rg_no_network));
				mIsItsON = false;
			}

		} else if (mIsItsON
				&& PreferenceHelper.getInstance(mContext).getBoolean(
						"NAVI_ITS_ON_OFF", false)) {
			// 关闭事件
			NMapControlProxy.getInstance().showTrafficMap(false);
			PreferenceHelper.getInstance(mContext).putBoolean(
					"NAVI_ITS_ON_OFF", false);
			mIsItsON = false;
			TipTool.onCreateToastDialog(mContext, JarUtils.getResources()
					.getString(R.string.navi_rg_its_off));

			BNStatisticsManager.onEvent(mContext, "10154", "10154");

		}

		// Logged for every tap, in addition to the on or off event above.
		BNStatisticsManager.onEvent(mContext, "10152", "10152");

		// Redraws the icon from mIsItsON, which the branches above have just set.
		updateITSBtn();
	}

	/**
	 * Performs the same speed cycle as the speed button's listener: 20, then 40, then -60,
	 * returning to NORMAL.
	 */
	final void changeSpeed() {
		switch (mSpeedLevel) {
		case SPEED_LEVEL_NORMAL:
			BNRouteGuider.getInstance().setGuidanceSpeed(20);
			mSpeedSetBtn.setImageDrawable(mDayStyle ? JarUtils.getResources()
					.getDrawable(R.drawable.btn_refresh_up) : JarUtils
					.getResources().getDrawable(R.drawable.btn_settings));
			mSpeedLevel = SPEED_LEVEL_MIDDLE;
			break;
		case SPEED_LEVEL_MIDDLE:
			BNRouteGuider.getInstance().setGuidanceSpeed(40);
			mSpeedSetBtn.setImageDrawable(mDayStyle ? JarUtils.getResources()
					.getDrawable(R.drawable.btn_settings_down) : JarUtils
					.getResources().getDrawable(R.drawable.btn_settings_up));
			mSpeedLevel = SPEED_LEVEL_HIGH;
			break;
		case SPEED_LEVEL_HIGH:
			BNRouteGuider.getInstance().setGuidanceSpeed(-60);
			mSpeedSetBtn.setImageDrawable(mDayStyle ? JarUtils.getResources()
					.getDrawable(R.drawable.btn_refresh) : JarUtils
					.getResources()
					.getDrawable(R.drawable.btn_refresh_down));
			mSpeedLevel = SPEED_LEVEL_NORMAL;
			break;
		default:
			break;
		}
	}

	/**
	 * Restores the ITS state from the stored preference and logs it once at start-up. The more
	 * button is hidden here because the ITS button takes its place when road conditions are
	 * enabled.
	 */
	private void initITSBtn(View parent) {
		if (BNavConfig.pRGRoadConditionEnable) {
			mItsButton = (ImageButton) parent
					.findViewById(R.color.emchat_btn_gray_pressed_status);
			mIsItsON = PreferenceHelper.getInstance(mContext).getBoolean(
					"NAVI_ITS_ON_OFF", false);
			if (mIsItsON) {
				BNStatisticsManager.onEvent(mContext, "10153", "10153");
			} else {
				BNStatisticsManager.onEvent(mContext, "10154", "10154");
			}
			updateITSBtn();
			mItsButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					handleITSClick();
				}
			});
			mMoreBtn.setVisibility(View.INVISIBLE);

		}
	}

	/**
	 * Function : 定位至自车位置
	 * */
	final void locateToCarPt() {
		// Centres the map on the car with rotation 1 and no tilt or offset, animating over 300; if
		// the proxy returns no map status nothing happens.
		GeoPoint carGeoPoint = RGEngineControl.getInstance()
				.getCarGeoPoint();
		MapStatus mapStatus = NMapControlProxy.getInstance().getMapStatus();
		if (mapStatus != null) {
			mapStatus._Rotation = 1; // 地图旋转角度
			mapStatus._Overlooking = 0; // 地图俯视角度
			mapStatus._Xoffset = 0; // 地图中心在屏幕中的x方向偏移量
			mapStatus._Yoffset = 0; // 地图中心在屏幕中的y方向偏移量
			// Divides the E6 integers by 100000 before converting: a longitude value of 11630000
			// becomes 116.3.
			Bundle b = CoordinateTransformUtil.LL2MC(carGeoPoint.getLongitudeE6()
					/ (double) 100000,
					carGeoPoint.getLatitudeE6() / (double) 100000);
			// Bundle.getInt returns 0 for a missing key, so an absent "MCx" or "MCy" centres on 0.
			int mcx = b.getInt("MCx");
			int mcy = b.getInt("MCy");
			mapStatus._CenterPtX = mcx;
			mapStatus._CenterPtY = mcy;

			// 定位至自车位置
			NMapControlProxy.getInstance().animateTo(mapStatus, 300);
		}
	}

	/**
	 * Does nothing while mItsButton is null; otherwise picks one of four icons from mIsItsON and
	 * mDayStyle.
	 */
	private void updateITSBtn() {
		if (mItsButton != null) {
			if (mIsItsON) {
				mItsButton
						.setImageDrawable(mDayStyle ? JarUtils.getResources()
								.getDrawable(R.drawable.audio_player_pause_pressed)
								: JarUtils
										.getResources()
										.getDrawable(
												R.drawable.audio_player_play));
			} else {
				mItsButton
						.setImageDrawable(mDayStyle ? JarUtils.getResources()
								.getDrawable(R.drawable.audio_player_pause)
								: JarUtils
										.getResources()
										.getDrawable(
												R.drawable.audio_player_pause_normal));
			}
		}
	}

	/**
	 * 更新比例尺视图
	 * */
	private void updateScale() {
		mRGScaleLevelView.update();
	}

	/**
	 * 
	 * 更新放大、缩小按钮
	 * 
	 */
	private void updateZoomButton() {
		mRGZoomButtonView.updateZoomButton();
	}

	/**
	 * Brings the speed icon and mSpeedLevel in line with a level supplied from outside without
	 * calling setGuidanceSpeed. A missing "SpeedSetLevel" key reads as 0 and, like any value
	 * outside 1 to 3, changes nothing.
	 */
	@Override
	public void updateData(Bundle b) {
		int mCurrentSpeedType = b.getInt("SpeedSetLevel");
		switch (mCurrentSpeedType) {
		case SPEED_LEVEL_NORMAL:
			mSpeedSetBtn.setImageDrawable(mDayStyle ? JarUtils.getResources()
					.getDrawable(R.drawable.btn_refresh) : JarUtils
					.getResources()
					.getDrawable(R.drawable.btn_refresh_down));
			mSpeedLevel = SPEED_LEVEL_NORMAL;
			break;
		case SPEED_LEVEL_MIDDLE:
			mSpeedSetBtn.setImageDrawable(mDayStyle ? JarUtils.getResources()
					.getDrawable(R.drawable.btn_refresh_up) : JarUtils
					.getResources().getDrawable(R.drawable.btn_settings));
			mSpeedLevel = SPEED_LEVEL_MIDDLE;
			break;
		case SPEED_LEVEL_HIGH:
			mSpeedSetBtn.setImageDrawable(mDayStyle ? JarUtils.getResources()
					.getDrawable(R.drawable.btn_settings_down) : JarUtils
					.getResources().getDrawable(R.drawable.btn_settings_up));
			mSpeedLevel = SPEED_LEVEL_HIGH;
			break;
		default:
			break;
		}
	}

	/**
	 * Refreshes the scale view and the zoom buttons together.
	 */
	public void updateView() {
		updateScale();
		updateZoomButton();
	}

	/**
	 * Nothing to release; the method is left empty.
	 */
	@Override
	public void destory() {

	}

	/**
	 * Always returns false; the panel tracks visibility per button through isShown checks in
	 * onShow and onHide.
	 */
	@Override
	public boolean isVisibility() {
		return false;
	}

	/**
	 * Attaches the out animation only to views currently on screen, so already hidden views do not
	 * play it, then hides them; the base class runs last.
	 */
	@Override
	protected void onHide() {
		Animation outAnimation = JarUtils.loadAnimation(mContext,
				R.anim.emchat_head_out);
		// 隐藏扩大或缩小按钮
		if (mRGZoomButtonView.getLayout().isShown()) {
			mRGZoomButtonView.getLayout().setAnimation(outAnimation);
		}
		mRGZoomButtonView.hide();
		// 隐藏定位按钮、退出按钮
		if (mLocationBtn.isShown()) {
			mLocationBtn.setAnimation(outAnimation);
		}
		mLocationBtn.setVisibility(View.INVISIBLE);
		if (mQuitButton.isShown()) {
			mQuitButton.setAnimation(outAnimation);
		}
		mQuitButton.setVisibility(View.INVISIBLE);

		// The more button is left as it is when road conditions are enabled in locate mode 1,
		// because the ITS button replaced it there; onShow and showMoreBtn use the same test.
		if (!BNavConfig.pRGRoadConditionEnable
				|| BNavConfig.pRGLocateMode != 1) {
			if (mMoreBtn.isShown()) {
				mMoreBtn.setAnimation(outAnimation);
			}
			mMoreBtn.setVisibility(View.INVISIBLE);
		}

		// The speed button animates out only in demo mode, but it is made invisible in every mode.
		if (BNavConfig.pRGLocateMode == 2
				&& mSpeedSetBtn.isShown()) {
			mSpeedSetBtn.setAnimation(outAnimation);
		}
		mSpeedSetBtn.setVisibility(View.INVISIBLE);

		// Both refresh views are null in demo mode, so the flag alone is not enough.
		if (BNavConfig.pRGNetRefreshEnable && mNetRefreshBtn != null
				&& mRefreshNewbieLayout != null) {
			if (mNetRefreshBtn.isShown()) {
				mNetRefreshBtn.setAnimation(outAnimation);
			}

			if (mRefreshNewbieLayout.isShown()) {
				mRefreshNewbieLayout.setAnimation(outAnimation);
			}

			mNetRefreshBtn.setVisibility(View.INVISIBLE);
			mRefreshNewbieLayout.setVisibility(View.INVISIBLE);
		}

		if (BNavConfig.pRGRoadConditionEnable && mItsButton != null) {
			if (mItsButton.isShown()) {
				mItsButton.setAnimation(outAnimation);
			}

			mItsButton.setVisibility(View.INVISIBLE);
		}

		super.onHide();
	}

	@Override
	protected void onShow() {
		// Mirrors onHide: animates in only the views not yet shown, then makes them visible; the
		// scale view is shown without the shared animation.
		Animation inAnimation = JarUtils.loadAnimation(mContext,
				R.anim.emchat_head_in);
		// 显示比例尺
		mRGScaleLevelView.show();
		// 显示定位按钮、退出按钮
		if (!mLocationBtn.isShown()) {
			mLocationBtn.setAnimation(inAnimation);
		}
		mLocationBtn.setVisibility(View.VISIBLE);

		if (!mQuitButton.isShown()) {
			mQuitButton.setAnimation(inAnimation);
		}
		mQuitButton.setVisibility(View.VISIBLE);
		// 显示扩大或缩小按钮
		if (!mRGZoomButtonView.getLayout().isShown()) {
			mRGZoomButtonView.getLayout().setAnimation(inAnimation);
		}
		mRGZoomButtonView.show();

		// Same condition as in onHide, so the more button stays hidden where the ITS button
		// replaced it.
		if (!BNavConfig.pRGRoadConditionEnable
				|| BNavConfig.pRGLocateMode != 1) {
			if (!mMoreBtn.isShown()) {
				mMoreBtn.setAnimation(inAnimation);
			}
			mMoreBtn.setVisibility(View.VISIBLE);
		}

		// In demo mode the more button shows the pause or play icon for gameState and the speed
		// button appears; otherwise the speed button is hidden and the refresh and ITS buttons
		// appear if enabled and present.
		if (BNavConfig.pRGLocateMode == 2) {

			if (PLAY == gameState) {
				mMoreBtn.setImageDrawable(mDayStyle ? JarUtils.getResources()
						.getDrawable(R.drawable.btn_back_old) : JarUtils
						.getResources().getDrawable(
								R.drawable.btn_back_pressed));
			} else {

				mMoreBtn.setImageDrawable(mDayStyle ? JarUtils.getResources()
						.getDrawable(R.drawable.btn_back_up) : JarUtils
						.getResources().getDrawable(R.drawable.btn_bg));

			}

			if (!mSpeedSetBtn.isShown()) {
				mSpeedSetBtn.setAnimation(inAnimation);
			}
			mSpeedSetBtn.setVisibility(View.VISIBLE);
		} else {
			mSpeedSetBtn.setVisibility(View.INVISIBLE);
			// Re-shows the refresh button only; the first-use guide is not brought back here.
			if (BNavConfig.pRGNetRefreshEnable && mNetRefreshBtn != null) {
				if (!mNetRefreshBtn.isShown()) {
					mNetRefreshBtn.setAnimation(inAnimation);
				}
				mNetRefreshBtn.setVisibility(View.VISIBLE);
			}

			if (BNavConfig.pRGRoadConditionEnable && mItsButton != null) {
				if (!mItsButton.isShown()) {
					mItsButton.setAnimation(inAnimation);
				}
				mItsButton.setVisibility(View.VISIBLE);
			}

		}

		super.onShow();
	}

	/**
	 * Stores the style before the null check so later icon updates use it even if this call
	 * returns early.
	 */
	public void onUpdateSytle(boolean dayStyle) {
		this.mDayStyle = dayStyle;
		if (mRGScaleLevelView == null || mLocationBtn == null
				|| mMoreBtn == null || mRGZoomButtonView == null
				|| mQuitButton == null) {
			return;
		}

		// The location icon is chosen from the guidance state machine, not from btnId; states
		// other than the four named below keep their current icon.
		String mode = RouteGuideFSM.getInstance().getCurrentState();
		mLocationBtn.setBackgroundDrawable(mDayStyle ? JarUtils.getResources()
				.getDrawable(R.drawable.add) : JarUtils.getResources()
				.getDrawable(R.drawable.activity_bg_old));
		mQuitButton.setBackgroundDrawable(mDayStyle ? JarUtils.getResources()
				.getDrawable(R.drawable.add) : JarUtils.getResources()
				.getDrawable(R.drawable.activity_bg_old));
		// "Car3D" uses the same icon pair setLocateIcon gives CAR_3D_BTN, and "North2D" the
		// NORTH_2D_BTN pair.
		if ("Car3D".equals(mode)) {
			mLocationBtn.setImageDrawable(mDayStyle ? JarUtils.getResources()
					.getDrawable(R.drawable.btn_main_btn_set) : JarUtils
					.getResources().getDrawable(
							R.drawable.btn_main_btn_set_normal));
		} else if ("North2D".equals(mode)) {
			mLocationBtn
					.setImageDrawable(mDayStyle ? JarUtils
							.getResources()
							.getDrawable(R.drawable.btn_main_navi_pressed_old)
							: JarUtils.getResources().getDrawable(
									R.drawable.btn_main_set));
		} else if ("BrowseMap".equals(mode)
				|| "SpaceSearch".equals(mode)) {
			mLocationBtn.setImageDrawable(mDayStyle ? JarUtils.getResources()
					.getDrawable(R.drawable.btn_main_game_normal) : JarUtils
					.getResources().getDrawable(
							R.drawable.btn_main_game_pressed));
		}
		mMoreBtn.setBackgroundDrawable(mDayStyle ? JarUtils.getResources()
				.getDrawable(R.drawable.add) : JarUtils.getResources()
				.getDrawable(R.drawable.activity_bg_old));
		// Demo mode redraws the pause or play icon from gameState; otherwise the music icon is
		// used, as in the constructor.
		if (BNavConfig.pRGLocateMode == 2) {
			if (PLAY == gameState) {
				mMoreBtn.setImageDrawable(mDayStyle ? JarUtils.getResources()
						.getDrawable(R.drawable.btn_back_old) : JarUtils
						.getResources().getDrawable(
								R.drawable.btn_back_pressed));
			} else {

				mMoreBtn.setImageDrawable(mDayStyle ? JarUtils.getResources()
						.getDrawable(R.drawable.btn_back_up) : JarUtils
						.getResources().getDrawable(R.drawable.btn_bg));

			}
		} else {
			mMoreBtn.setImageDrawable(mDayStyle ? JarUtils.getResources()
					.getDrawable(R.drawable.btn_main_music_normal) : JarUtils
					.getResources().getDrawable(
							R.drawable.btn_main_music_pressed));
		}
		mRGZoomButtonView.onUpdateStyle(dayStyle);
		// Reapplies the icon for the current mSpeedLevel with the same mapping as updateData.
		if (mSpeedSetBtn != null) {
			mSpeedSetBtn.setBackgroundDrawable(mDayStyle ? JarUtils
					.getResources().getDrawable(R.drawable.add) : JarUtils
					.getResources().getDrawable(R.drawable.activity_bg_old));
			switch (mSpeedLevel) {
			case SPEED_LEVEL_NORMAL:
				mSpeedSetBtn.setImageDrawable(mDayStyle ? JarUtils
						.getResources().getDrawable(R.drawable.btn_refresh)
						: JarUtils
								.getResources()
								.getDrawable(R.drawable.btn_refresh_down));
				break;
			case SPEED_LEVEL_MIDDLE:
				mSpeedSetBtn
						.setImageDrawable(mDayStyle ? JarUtils.getResources()
								.getDrawable(R.drawable.btn_refresh_up)
								: JarUtils.getResources().getDrawable(
										R.drawable.btn_settings));
				break;
			case SPEED_LEVEL_HIGH:
				mSpeedSetBtn
						.setImageDrawable(mDayStyle ? JarUtils.getResources()
								.getDrawable(R.drawable.btn_settings_down)
								: JarUtils.getResources().getDrawable(
										R.drawable.btn_settings_up));
				break;
			default:
				break;
			}
		}

		// Both the refresh and ITS buttons may be null here, hence the extra checks.
		if (BNavConfig.pRGNetRefreshEnable && mNetRefreshBtn != null) {
			mNetRefreshBtn.setBackgroundDrawable(mDayStyle ? JarUtils
					.getResources().getDrawable(R.drawable.add) : JarUtils
					.getResources().getDrawable(R.drawable.activity_bg_old));

			mNetRefreshBtn.setImageDrawable(mDayStyle ? JarUtils.getResources()
					.getDrawable(R.drawable.btn_main_navi_normal) : JarUtils
					.getResources().getDrawable(
							R.drawable.btn_main_navi_pressed));
		}

		if (BNavConfig.pRGRoadConditionEnable && mItsButton != null) {
			mItsButton.setBackgroundDrawable(mDayStyle ? JarUtils.getResources()
					.getDrawable(R.drawable.add) : JarUtils.getResources()
					.getDrawable(R.drawable.activity_bg_old));
			updateITSBtn();
		}
		// The scale view is restyled last with the stored style.
		mRGScaleLevelView.onUpdateStyle(mDayStyle);
	}

	/**
	 * Sets visibility directly, with no animation and no change to btnId.
	 */
	public void showLocationBtn(boolean show) {
		if (show) {
			mLocationBtn.setVisibility(View.VISIBLE);
		} else {
			mLocationBtn.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Ignored while the ITS button does not exist.
	 */
	public void showITSBtn(boolean show) {
		if (mItsButton != null) {
			if (show) {
				mItsButton.setVisibility(View.VISIBLE);
			} else {
				mItsButton.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Uses the same condition as onShow and onHide so the more button is never shown where the ITS
	 * button replaced it.
	 */
	public void showMoreBtn(boolean show) {
		if ((!BNavConfig.pRGRoadConditionEnable || BNavConfig.pRGLocateMode != 1)
				&& mMoreBtn != null) {
			if (show) {
				mMoreBtn.setVisibility(View.VISIBLE);
			} else {
				// Uses GONE rather than INVISIBLE, so the hidden more button also gives up its
				// layout space.
				mMoreBtn.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Hiding the refresh button also hides the first-use guide, but showing it does not bring the
	 * guide back.
	 */
	public void showNetRefreshBtn(boolean show) {
		if (mNetRefreshBtn != null) {
			if (show) {
				mNetRefreshBtn.setVisibility(View.VISIBLE);
			} else {
				mNetRefreshBtn.setVisibility(View.INVISIBLE);

				if (mRefreshNewbieLayout != null) {
					mRefreshNewbieLayout.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	/**
	 * Maps a requested icon to the day or night drawable and records btnId for the next location
	 * tap. An id other than the three checked leaves both the icon and btnId unchanged.
	 */
	public void setLocateIcon(int iconResId) {
		if (iconResId == R.drawable.btn_main_btn_set) {
			mLocationBtn.setImageDrawable(mDayStyle ? JarUtils.getResources()
					.getDrawable(R.drawable.btn_main_btn_set) : JarUtils
					.getResources().getDrawable(
							R.drawable.btn_main_btn_set_normal));
			btnId = CAR_3D_BTN;
			// The first CAR_3D or NORTH_2D call logs an event that depends on demo mode; the
			// LOC_CAR branch neither logs nor clears the flag.
			if (isFirstInitLocateIcon && mContext != null) {
				if (BNavConfig.pRGLocateMode == 2) {
					BNStatisticsManager.onEvent(mContext, "10123", "10123");
				} else {
					BNStatisticsManager.onEvent(mContext, "10129", "10129");
				}
				isFirstInitLocateIcon = false;
			}
		} else if (iconResId == R.drawable.btn_main_navi_pressed_old) {
			mLocationBtn
					.setImageDrawable(mDayStyle ? JarUtils
							.getResources()
							.getDrawable(R.drawable.btn_main_navi_pressed_old)
							: JarUtils.getResources().getDrawable(
									R.drawable.btn_main_set));
			btnId = NORTH_2D_BTN;
			if (isFirstInitLocateIcon && mContext != null) {
				if (BNavConfig.pRGLocateMode == 2) {
					BNStatisticsManager.onEvent(mContext, "10121", "10121");
				} else {
					BNStatisticsManager.onEvent(mContext, "10127", "10127");
				}
				isFirstInitLocateIcon = false;
			}
		} else if (iconResId == R.drawable.btn_main_game_normal) {
			mLocationBtn.setImageDrawable(mDayStyle ? JarUtils.getResources()
					.getDrawable(R.drawable.btn_main_game_normal) : JarUtils
					.getResources().getDrawable(
							R.drawable.btn_main_game_pressed));
			btnId = LOC_CAR_BTN;
		}
	}

	/** Switches the locate mode as a tap on the location button does. */
	public void changeModeBtnCallBack() {
		// Runs the location button's click listener, including its animation and the delayed mode
		// request.
		mLocationBtn.performClick();
	}

	/** The locate-mode button may show while the map follows the car, not while it is browsed. */
	public boolean isLocModeChangedBtnCanShow() {
		// Also returns true before setLocateIcon has run, while btnId is still 0.
		return btnId != LOC_CAR_BTN;
	}

	/**
	 * Forwards to the zoom view, which owns the full-view button.
	 */
	public void setFullViewBtnIcon(boolean isBrowseMap) {
		if (mRGZoomButtonView != null) {
			mRGZoomButtonView.setFullViewBtnIcon(isBrowseMap);
		}
	}

}
