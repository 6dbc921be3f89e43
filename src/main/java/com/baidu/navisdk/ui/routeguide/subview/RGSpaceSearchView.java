/*
 * Shows a panel during route guidance where the user picks one of four place categories, searches
 * near the car or the map centre, sees the results as bubbles on map layer 4, and can add a chosen
 * result as a via point before going back to guidance. A category click sets mCurrentCatalogID and
 * mCatalogIndex, then mySearchSpace builds mSearchCircle and starts an asynchronous catalog
 * search. mSearchObserver receives the outcome: on success it draws the results through
 * updateBkgLayer and zoomToBound, and on an offline failure with a network present it retries
 * online. A bubble click stores the chosen POI in mPoiClicked, which the via-point row passes to
 * the route engine, and handleRoutePlanSuccess switches the panel to offer resuming navigation.
 * The constructor registers the observer and destory removes it.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorlerio.icarbox.R;

import com.baidu.navisdk.comapi.base.BNSubject;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.poisearch.BNPoiSearcher;
import com.baidu.navisdk.comapi.poisearch.BNPoiSearcherObserver;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.model.NaviDataEngine;
import com.baidu.navisdk.model.PoiSearchModel;
import com.baidu.navisdk.model.datastruct.SearchCircle;
import com.baidu.navisdk.model.datastruct.SearchPoi;
import com.baidu.navisdk.ui.routeguide.control.NMapControlProxy;
import com.baidu.navisdk.ui.routeguide.control.RGEngineControl;
import com.baidu.navisdk.ui.routeguide.control.RGViewController;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.ui.util.TipTool;
import com.baidu.navisdk.util.common.CoordinateTransformUtil;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.common.NetworkUtils;
import com.baidu.navisdk.util.common.ScreenUtil;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.nplatform.comapi.basestruct.MapStatus;

import java.util.ArrayList;

public class RGSpaceSearchView extends RGBaseView implements
		View.OnClickListener {
	private static final String TAG = "RouteGuide";

	/**
	 * Position 0 to 3 of the chosen category in the catalog arrays, and -1 until a category is
	 * clicked. It picks the search radius (index 3 gets 60000) and tags the background cache in
	 * updateBkgLayer.
	 */
	private int mCatalogIndex = -1;

	private ViewGroup mViewGroup;
	Activity mActivity;
	private View mSpaceSearchView;
	private LinearLayout mBackBtn;
	private TextView mBackBtnTV;
	private LinearLayout mSpaceSearchListLayout;
	private RelativeLayout mGasStationLayout;
	private ImageView mGasStationIV;
	private TextView mGasStationTV;
	private RelativeLayout mToiletLayout;
	private ImageView mToiletIV;
	private TextView mToiletTV;
	private RelativeLayout mParkingLayout;
	private ImageView mParkingIV;
	private TextView mParkingTV;
	private RelativeLayout mServiceAreaLayout;
	private ImageView mServiceAreaIV;
	private TextView mServiceAreaTV;
	/**
	 * Three divider views that onUpdateStyle restyles; null entries are skipped there.
	 */
	private View mLineVerticalIVs[];

	private RelativeLayout mViaPtLayout;
	private TextView mViaTV;
	private TextView mViaPtDescTV;
	private ImageView mCloseViaPtIV;

	private LinearLayout mResumeNaviLayout;
	/**
	 * Set by handleRoutePlanSuccess and cleared by resumeNavi. It decides whether back() resumes
	 * navigation and whether a bubble click shows the resume button or the back button.
	 */
	private boolean mbRoutePlanSuccess = false;

	ImageButton mSearchRefreshBtn;

	/**
	 * Becomes true only after the first successful result. Until then searchSpace, the refresh
	 * button's handler, does nothing.
	 */
	boolean mbSearchStarted;

	/**
	 * Counts successful results. While it is zero a search centres on the car; after that it
	 * centres on the screen.
	 */
	int mSearchCnt = 0;

	int mCurrentCatalogID;

	/**
	 * The last search area. The observer's online retry and zoomToBound read it, so mySearchSpace
	 * must set it before any result arrives.
	 */
	SearchCircle mSearchCircle;

	/**
	 * The catalog ids are hex digit strings without a prefix; onClick prepends "0x" before parsing
	 * them, indexed the same way as mCatalogIndex.
	 */
	private String mCatalogIdStr[];
	private String mCatalogDescStr[];

	/**
	 * The POI picked from the bubbles, which addViaPtToCalcRoute hands to the engine.
	 */
	private SearchPoi mPoiClicked;


	/**
	 * Ignores every event whose type is not 3. Action 258 is handled as success and 259 as
	 * failure, as the log texts say. In both cases obj is cast to SearchArg.
	 */
	private BNPoiSearcherObserver mSearchObserver = new BNPoiSearcherObserver() {
		@Override
		public void update(BNSubject subScribe, int type, int action, Object obj) {
			LogUtil.e(TAG, "event:" + action);
			if (3 != type) {
				return;
			}

			String desc = null;
			switch (action) {
			case 258:
				LogUtil.e(TAG,
						"searchSpace. asynSpaceSearchByCatalog success, netmode = "
								+ ((BNPoiSearcherObserver.SearchArg) obj).mNetMode);
				// Builds a count message from a prefix string, the result count and a suffix
				// string, so 7 results give prefix + "7" + suffix; an empty list uses the
				// empty-result string.
				if (((BNPoiSearcherObserver.SearchArg) obj).mPoiList.size() > 0) {
					desc = JarUtils.getResources().getString(
							R.string.navi_rg_search_found_prefix)
							+ ((BNPoiSearcherObserver.SearchArg) obj).mPoiList
									.size()
							+ JarUtils.getResources().getString(
									R.string.navi_rg_search_found_suffix);
				} else {
					desc = JarUtils.getResources().getString(
							R.string.navi_rg_search_empty);
				}

				// Draws the results before the loading dialog closes. It also enables refresh and
				// sets mbSearchStarted, and the mSearchCnt increment makes every later search
				// centre on the screen instead of the car.
				updateBkgLayer(((BNPoiSearcherObserver.SearchArg) obj).mPoiList);
				RGViewController.getInstance().dismissLoading();
				setSearchRefreshIcon(R.drawable.emchat_btn_cancel_bj);
				mbSearchStarted = true;
				mSearchRefreshBtn.setClickable(true);
				mSearchCnt++;
				break;
			case 259:
				LogUtil.e(TAG,
						"searchSpace. asynSpaceSearchByCatalog failed, netmode = "
								+ ((BNPoiSearcherObserver.SearchArg) obj).mNetMode);
				// Three failure cases. An online failure shows a toast. An offline failure with no
				// network shows the no-network toast. Any other offline failure retries online
				// with 20 results per page, and a failure of that retry then lands in the first
				// case, so it cannot loop.
				if (((BNPoiSearcherObserver.SearchArg) obj).mNetMode != 0) {
					LogUtil.e(TAG,
							"searchSpace. asynSpaceSearchByCatalog failed when ONLINE");
					TipTool.onCreateToastDialog(
							mActivity,
							JarUtils.getResources().getString(
									R.string.navi_rg_search_failed));
					RGViewController.getInstance().dismissLoading();
				} else if (!NetworkUtils.isNetworkAvailable(mActivity)) {
					TipTool.onCreateToastDialog(
							mActivity,
							JarUtils.getResources().getString(
									R.string.navi_rg_no_network));
					RGViewController.getInstance().dismissLoading();
				} else {
					// offline search failed, retry online
					LogUtil.e(TAG,
							"searchSpace. asynSpaceSearchByCatalog try ONLINE");
					// If the retry cannot start, no further event will come, so loading is closed
					// here. Otherwise the next observer event closes it.
					if (!BNPoiSearcher.getInstance()
							.asynSpaceSearchByCatalog(mCurrentCatalogID,
									mSearchCircle,
									20,
									1)) {
						RGViewController.getInstance().dismissLoading();
					}
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Inflates the layout without a parent and adds it to viewGroup only as the last step, after
	 * all lookups and listeners are in place. The panel starts with the via row gone, the back
	 * button shown, and refresh invisible and not clickable.
	 */
	public RGSpaceSearchView(Activity activity, ViewGroup viewGroup,
			ISubViewListener listener) {
		super();

		mActivity = activity;
		mSubViewListener = listener;
		mViewGroup = viewGroup;
		mSpaceSearchView = JarUtils.inflate(mActivity, R.layout.navi_rg_space_search, null);

		mBackBtn = (LinearLayout) mSpaceSearchView
				.findViewById(R.color.umeng_socialize_ucenter_bg);
		mBackBtnTV = (TextView) mSpaceSearchView
				.findViewById(R.color.umeng_socialize_text_ucenter);
		mSpaceSearchListLayout = (LinearLayout) mSpaceSearchView
				.findViewById(R.color.umeng_socialize_grid_divider_line);

		// gas station
		mGasStationLayout = (RelativeLayout) mSpaceSearchView
				.findViewById(R.color.vpi__background_holo_dark);
		mGasStationIV = (ImageView) mSpaceSearchView
				.findViewById(R.color.vpi__background_holo_light);
		mGasStationTV = (TextView) mSpaceSearchView
				.findViewById(R.color.vpi__bright_foreground_holo_dark);

		// toilet
		mToiletLayout = (RelativeLayout) mSpaceSearchView
				.findViewById(R.color.vpi__bright_foreground_disabled_holo_dark);
		mToiletIV = (ImageView) mSpaceSearchView
				.findViewById(R.color.vpi__bright_foreground_disabled_holo_light);
		mToiletTV = (TextView) mSpaceSearchView
				.findViewById(R.color.vpi__bright_foreground_inverse_holo_dark);

		// parking
		mParkingLayout = (RelativeLayout) mSpaceSearchView
				.findViewById(R.color.default_circle_indicator_fill_color);
		mParkingIV = (ImageView) mSpaceSearchView
				.findViewById(R.color.default_circle_indicator_page_color);
		mParkingTV = (TextView) mSpaceSearchView
				.findViewById(R.color.default_circle_indicator_stroke_color);

		// service area
		mServiceAreaLayout = (RelativeLayout) mSpaceSearchView
				.findViewById(R.color.default_line_indicator_unselected_color);
		mServiceAreaIV = (ImageView) mSpaceSearchView
				.findViewById(R.color.default_title_indicator_footer_color);
		mServiceAreaTV = (TextView) mSpaceSearchView
				.findViewById(R.color.default_title_indicator_selected_color);

		// line
		mLineVerticalIVs = new View[3];
		mLineVerticalIVs[0] = mSpaceSearchView
				.findViewById(R.color.vpi__bright_foreground_holo_light);
		mLineVerticalIVs[1] = mSpaceSearchView
				.findViewById(R.color.vpi__bright_foreground_inverse_holo_light);
		mLineVerticalIVs[2] = mSpaceSearchView
				.findViewById(R.color.default_line_indicator_selected_color);

		mViaPtLayout = (RelativeLayout) mSpaceSearchView
				.findViewById(R.color.default_title_indicator_text_color);
		mViaTV = (TextView) mSpaceSearchView
				.findViewById(R.color.actionbarex_separator);
		mViaPtDescTV = (TextView) mSpaceSearchView
				.findViewById(R.color.actionbarex_background_start);
		mCloseViaPtIV = (ImageView) mSpaceSearchView
				.findViewById(R.color.actionbarex_title);

		mResumeNaviLayout = (LinearLayout) mSpaceSearchView
				.findViewById(R.color.umeng_socialize_edit_bg);

		mViaPtLayout.setVisibility(View.GONE);
		enableResumeNav(false);

		mSearchRefreshBtn = (ImageButton) mSpaceSearchView
				.findViewById(R.color.actionbarex_background_end);
		mSearchRefreshBtn.setVisibility(View.INVISIBLE);
		mSearchRefreshBtn.setClickable(false);
		// Needs mSearchRefreshBtn already looked up, because setSearchRefreshIcon dereferences it.
		setSearchRefreshIcon(R.drawable.emchat_btn_bottom_selector);
		mSearchRefreshBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchSpace();
			}
		});

		// Loads the id and name arrays that onClick indexes by 0 to 3, so each array needs at
		// least four entries.
		mCatalogIdStr = JarUtils.getResources().getStringArray(R.array.navi_rg_catalog_ids);
		mCatalogDescStr = JarUtils.getResources().getStringArray(R.array.navi_rg_catalog_names);

		mBackBtn.setOnClickListener(this);
		mGasStationLayout.setOnClickListener(this);
		mToiletLayout.setOnClickListener(this);
		mParkingLayout.setOnClickListener(this);
		mServiceAreaLayout.setOnClickListener(this);
		mCloseViaPtIV.setOnClickListener(this);
		mViaPtLayout.setOnClickListener(this);
		mResumeNaviLayout.setOnClickListener(this);


		// From here on, search events reach mSearchObserver until destory deletes it.
		BNPoiSearcher.getInstance().setObserver(mSearchObserver);
		mbSearchStarted = false;
		mViewGroup.addView(mSpaceSearchView);
	}

	/**
	 * A failure is only logged. The via row stays visible and mPoiClicked is unchanged.
	 */
	private void addViaPtToCalcRoute() {
		if (!RGEngineControl.getInstance().addViaPtToCalcRoute(mPoiClicked)) {
			LogUtil.e(TAG, "addViaPtToCalcRoute Failed");
		}
	}

	/**
	 * Shows exactly one of the resume button and the back button. It does nothing if either view
	 * is null.
	 */
	private void enableResumeNav(boolean enable) {
		if (mResumeNaviLayout != null && mBackBtn != null) {
			if (enable) {
				mResumeNaviLayout.setVisibility(View.VISIBLE);
				mBackBtn.setVisibility(View.INVISIBLE);
			} else {
				mResumeNaviLayout.setVisibility(View.INVISIBLE);
				mBackBtn.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Hides the via row, shows loading and cancels any pending query before a new search starts.
	 * It then picks the centre, radius, local or online mode and page size, and starts the search
	 * unless the online mode has no network.
	 */
	private void mySearchSpace() {

		if (mViaPtLayout != null) {
			mViaPtLayout.setVisibility(View.GONE);
		}
		RGViewController.getInstance().showLoading(
				JarUtils.getResources().getString(R.string.navi_rg_searching));

		BNPoiSearcher.getInstance().cancelQuery();
		GeoPoint mapGeoPoint = new GeoPoint();

		int station_bar_height = ScreenUtil.getStatusBarHeight(mActivity);

		// The first search uses the car position. If that point is invalid, and on every later
		// search, it uses the map point at the screen centre below the status bar; for a 1080x1920
		// screen with a 75 px bar, that is (540, (1920-75)/2 = 922).
		if (mSearchCnt == 0) {
			mapGeoPoint = RGEngineControl.getInstance().getCarGeoPoint();

			if (!mapGeoPoint.isValid()) {
				mapGeoPoint = NMapControlProxy.getInstance().getGeoPosByScreenPos(
						ScreenUtil.getWidth(mActivity) / 2,
						(ScreenUtil.getHeight(mActivity) - station_bar_height) / 2);
			}
		} else {
			mapGeoPoint = NMapControlProxy.getInstance().getGeoPosByScreenPos(
					ScreenUtil.getWidth(mActivity) / 2,
					(ScreenUtil.getHeight(mActivity) - station_bar_height) / 2);
		}

		// The radius is 5000 for every category except index 3, the service area, which gets
		// 60000.
		int searchRange = 5000;
		if (mCatalogIndex == 3) {
			searchRange = 60000;
		}

		mSearchCircle = new SearchCircle(mapGeoPoint, searchRange);
		boolean isSupportLocalSearch = BNPoiSearcher.getInstance()
				.isCreateSuccess(0);
		int searchMode;
		LogUtil.e(TAG, "searchSpace. isSupportLocalSearch = "
				+ isSupportLocalSearch);
		// Uses mode 0 when the local searcher reports it was created, and mode 1 (online)
		// otherwise.
		if (isSupportLocalSearch) {
			searchMode = 0;
			LogUtil.e(TAG,
					"searchSpace. asynGetPoiByPoint, netMode = NL_Net_Mode_OffLine");
		} else {
			searchMode = 1;
			LogUtil.e(TAG,
					"searchSpace. asynGetPoiByPoint, netMode = NL_Net_Mode_OnLine");
		}

		// Mode 0 asks for up to 100 results and mode 1 for 20.
		int wanPageSize = searchMode == 0 ? 100
				: searchMode == 1 ? 20
						: 0;
		// online search required but no network
		if (!NetworkUtils.isNetworkAvailable(mActivity)
				&& searchMode == 1) {
			TipTool.onCreateToastDialog(mActivity, JarUtils.getResources()
					.getString(R.string.navi_rg_no_network));
			RGViewController.getInstance().dismissLoading();
		} else {
			LogUtil.e(TAG, "searchSpace by catalog:" + mCurrentCatalogID
					+ " center:" + mSearchCircle + " in netMode:" + searchMode);
			boolean isSearchStarted = BNPoiSearcher
					.getInstance()
					.asynSpaceSearchByCatalog(mCurrentCatalogID, mSearchCircle,
							wanPageSize, searchMode);
			// If the searcher refuses to start, no callback will come, so loading is closed here.
			// Otherwise the observer closes it.
			if (!isSearchStarted) {
				RGViewController.getInstance().dismissLoading();
			}
		}

	}

	/**
	 * Runs the same state-machine event as back(), then restores the first guidance info and the
	 * route description window. It also clears mbRoutePlanSuccess, so the next back() goes
	 * straight to the event.
	 */
	private void resumeNavi() {
		RouteGuideFSM.getInstance().run("[\u8fd4\u56de]\u6309\u94ae\u70b9\u51fb");
		RGViewController.getInstance().initFirstRGInfo();
		RGViewController.getInstance().showRouteDescWindow();
		mbRoutePlanSuccess = false;
	}

	/**
	 * For an empty list it pushes an empty point list into the cache, clears the cache and
	 * refreshes layer 4. Otherwise it collects each POI's mViewPoint, shows and refreshes layer 4
	 * with the cache tagged by mCatalogIndex, and zooms the map.
	 */
	final void updateBkgLayer(ArrayList<SearchPoi> list) {
		LogUtil.e(TAG, "updateBkgLayer()");
		ArrayList<GeoPoint> gList = new ArrayList<GeoPoint>();
		gList.clear();
		if (list.size() == 0) {
			// result is empty
			BNPoiSearcher.getInstance().updateBkgCache(gList, mCatalogIndex);
			BNPoiSearcher.getInstance().clearBkgCache();
			NMapControlProxy.getInstance().updateLayer(4);
		} else {
			for (SearchPoi poi : list) {
				gList.add(poi.mViewPoint);
			}
			BNMapController.getInstance().showLayer(4, true);
			BNPoiSearcher.getInstance().updateBkgCache(gList, mCatalogIndex);
			BNMapController.getInstance().updateLayer(4);
			zoomToBound(list);
		}
	}

	/**
	 * Centres the map on the search circle's centre, not on the result points, at level 15 with
	 * rotation 1, no tilt and no offset, animated over 500 ms. The E6 coordinates are divided by
	 * 100000.0 before LL2MC, which returns the MCx and MCy keys. If the map status is null, the
	 * fields are left unset.
	 */
	private void zoomToBound(ArrayList<SearchPoi> list) {
		MapStatus ms = NMapControlProxy.getInstance().getMapStatus();

		if (ms != null) {
			Bundle bundle = CoordinateTransformUtil.LL2MC(
					mSearchCircle.mCenter.getLongitudeE6() / 100000.0,
					mSearchCircle.mCenter.getLatitudeE6() / 100000.0);
			ms._CenterPtX = bundle.getInt("MCx");
			ms._CenterPtY = bundle.getInt("MCy");
			ms._Level = 15.0f;
			ms._Rotation = 1;
			ms._Overlooking = 0;
			ms._Xoffset = 0L;
			ms._Yoffset = 0L;
		}

		NMapControlProxy.getInstance().animateTo(ms, 500);
	}

	private void zoomToRouteBound() {
		BNRoutePlaner.getInstance().zoomToRouteBound();
	}

	/**
	 * Resumes navigation only after a route plan has succeeded. Otherwise it just runs the back
	 * event.
	 */
	public void back() {
		if (mbRoutePlanSuccess) {
			resumeNavi();
		} else {
			RouteGuideFSM.getInstance().run("[\u8fd4\u56de]\u6309\u94ae\u70b9\u51fb");
		}
	}

	/**
	 * Nulls the view after removing it, so onShow and onHide become no-ops afterwards. The
	 * observer is deleted even when the view was already gone.
	 */
	@Override
	public void destory() {
		if (mViewGroup != null && mSpaceSearchView != null) {
			mViewGroup.removeView(mSpaceSearchView);
			mSpaceSearchView = null;
		}
		// unregister
		BNPoiSearcher.getInstance().deleteObserver(mSearchObserver);
	}

	/**
	 * Shows the resume button and zooms to the route. It sets layer mode 3, shows layers 3 and 4
	 * and hides layer 14.
	 */
	public void handleRoutePlanSuccess() {
		mbRoutePlanSuccess = true;

		enableResumeNav(true);
		zoomToRouteBound();

		NMapControlProxy.getInstance().setLayerMode(3);
		NMapControlProxy.getInstance().showLayer(3, true);
		NMapControlProxy.getInstance().showLayer(4, true);
		NMapControlProxy.getInstance().showLayer(14, false);
	}

	// click on the bubbles.
	public void handleSpaceSearchBkgLayerClick(int poiIndex) {
		LogUtil.e(TAG, "poiIndex = " + poiIndex);

		//get poi from PoiSearchModel
		PoiSearchModel model = (PoiSearchModel)NaviDataEngine.getInstance().getModel("PoiSearchModel");
		mPoiClicked = new SearchPoi();
		if(model.getPoiList() == null || poiIndex > (model.getPoiList().size() - 1))
			return;

		mPoiClicked = model.getPoiList().get(poiIndex);

		// Centres on the chosen POI but keeps the current zoom level, unlike zoomToBound, animated
		// over 300 ms.
		MapStatus ms = NMapControlProxy.getInstance().getMapStatus();

		if (ms != null) {
			Bundle bundle = CoordinateTransformUtil.LL2MC(
					mPoiClicked.mViewPoint.getLongitudeE6() / 100000.0,
					mPoiClicked.mViewPoint.getLatitudeE6() / 100000.0);
			ms._CenterPtX = bundle.getInt("MCx");
			ms._CenterPtY = bundle.getInt("MCy");
			ms._Rotation = 1;
			ms._Overlooking = 0;
			ms._Xoffset = 0L;
			ms._Yoffset = 0L;
		}

		NMapControlProxy.getInstance().animateTo(ms, 300);

		// Shows the via row with the POI name, plus the resume button only if a route plan has
		// already succeeded.
		mViaPtLayout.setVisibility(View.VISIBLE);
		enableResumeNav(mbRoutePlanSuccess);
		mCloseViaPtIV.setVisibility(View.VISIBLE);
		mViaPtDescTV.setText(mPoiClicked.mName);
	}

    @Override
	public void onClick(View view) {
		int id = view.getId();
		if (R.color.umeng_socialize_ucenter_bg == id) {
			back();
		} else if (R.color.vpi__background_holo_dark == id) {
			// gas station
			mCurrentCatalogID = Integer.decode("0x" + mCatalogIdStr[0]);
			mCatalogIndex = 0;
			mySearchSpace();

		} else if (R.color.vpi__bright_foreground_disabled_holo_dark == id) {
			// toilet
			mCurrentCatalogID = Integer.decode("0x" + mCatalogIdStr[1]);
			mCatalogIndex = 1;
			mySearchSpace();

		} else if (R.color.default_circle_indicator_fill_color == id) {
			// parking
			mCurrentCatalogID = Integer.decode("0x" + mCatalogIdStr[2]);
			mCatalogIndex = 2;
			mySearchSpace();

		} else if (R.color.default_line_indicator_unselected_color == id) {
			// service area
			mCurrentCatalogID = Integer.decode("0x" + mCatalogIdStr[3]);
			mCatalogIndex = 3;
			mySearchSpace();

		}
		// via point
		else if (R.color.actionbarex_title == id) {
			mViaPtLayout.setVisibility(View.GONE);
		} else if (R.color.default_title_indicator_text_color == id) {
			addViaPtToCalcRoute();
		} else if (R.color.umeng_socialize_edit_bg == id) {
			resumeNavi();
		}

	}

	
	/**
	 * Hides the panel's own view before the base class runs its hide handling.
	 */
	@Override
	protected void onHide() {
		if (mSpaceSearchView != null) {
			mSpaceSearchView.setVisibility(View.GONE);
		}
		super.onHide();
	}

	/**
	 * Shows the panel's own view before the base class runs its show handling.
	 */
	@Override
	protected void onShow() {
		if (mSpaceSearchView != null) {
			mSpaceSearchView.setVisibility(View.VISIBLE);
		}
		super.onShow();
	}

	/**
	 * Returns without any change if any listed view is null. Otherwise it applies the day or night
	 * backgrounds, text colours and category icons. The refresh icon depends only on isDayStyle,
	 * whatever its clickable state.
	 */
	public void onUpdateStyle(boolean isDayStyle) {
		if(mBackBtn == null
				|| mSearchRefreshBtn == null
				|| mSearchRefreshBtn == null
				|| mSpaceSearchListLayout == null
				|| mViaPtLayout == null
				|| mGasStationTV == null
				|| mToiletTV == null
				|| mServiceAreaTV == null
				|| mParkingTV == null
				|| mViaTV == null
				|| mViaPtDescTV == null
				|| mBackBtnTV == null) {
			return;
		}
		mBackBtn.setBackgroundDrawable(isDayStyle ? JarUtils.getResources().getDrawable(R.drawable.add)
				: JarUtils.getResources().getDrawable(R.drawable.activity_bg_old));
		mSearchRefreshBtn.setBackgroundDrawable(isDayStyle ? JarUtils.getResources().getDrawable(R.drawable.add)
				: JarUtils.getResources().getDrawable(R.drawable.activity_bg_old));
		if(mSearchRefreshBtn.isClickable()) {
			mSearchRefreshBtn.setImageDrawable(isDayStyle ? JarUtils.getResources().getDrawable(R.drawable.emchat_btn_cancel_bj)
					: JarUtils.getResources().getDrawable(R.drawable.emchat_btn_bottom_selector));
		} else {
			mSearchRefreshBtn.setImageDrawable(isDayStyle ? JarUtils.getResources().getDrawable(R.drawable.emchat_btn_cancel_bj)
					: JarUtils.getResources().getDrawable(R.drawable.emchat_btn_bottom_selector));
		}
		mSpaceSearchListLayout.setBackgroundDrawable(isDayStyle ? JarUtils.getResources().getDrawable(R.drawable.add)
				: JarUtils.getResources().getDrawable(R.drawable.activity_bg_old));

		mViaPtLayout.setBackgroundDrawable(isDayStyle ? JarUtils.getResources().getDrawable(R.drawable.add)
				: JarUtils.getResources().getDrawable(R.drawable.activity_bg_old));

		mGasStationLayout.setBackgroundDrawable(isDayStyle ? JarUtils.getResources().getDrawable(R.drawable.bt_set_btn_bg_normal)
				: JarUtils.getResources().getDrawable(R.drawable.bt_set_btn_bg_normal1));
		mToiletLayout.setBackgroundDrawable(isDayStyle ? JarUtils.getResources().getDrawable(R.drawable.bt_set_btn_bg_normal)
				: JarUtils.getResources().getDrawable(R.drawable.bt_set_btn_bg_normal1));
		mServiceAreaLayout.setBackgroundDrawable(isDayStyle ? JarUtils.getResources().getDrawable(R.drawable.bt_set_btn_bg_normal)
				: JarUtils.getResources().getDrawable(R.drawable.bt_set_btn_bg_normal1));
		mParkingLayout.setBackgroundDrawable(isDayStyle ? JarUtils.getResources().getDrawable(R.drawable.bt_set_btn_bg_normal)
				: JarUtils.getResources().getDrawable(R.drawable.bt_set_btn_bg_normal1));

		mGasStationTV.setTextColor(isDayStyle ? 0xFF3F484B : 0xFF88969E);
		mToiletTV.setTextColor(isDayStyle ? 0xFF3F484B : 0xFF88969E);
		mServiceAreaTV.setTextColor(isDayStyle ? 0xFF3F484B : 0xFF88969E);
		mParkingTV.setTextColor(isDayStyle ? 0xFF3F484B : 0xFF88969E);
		mViaTV.setTextColor(isDayStyle ? 0xFF3F484B : 0xFF7D8487);
		mViaPtDescTV.setTextColor(isDayStyle ? 0xFF333333 : 0xFFB2DDC1);

		mToiletIV.setImageDrawable(isDayStyle ? JarUtils.getResources().getDrawable(R.drawable.emchat_btn_gray_pressed_shape)
				: JarUtils.getResources().getDrawable(R.drawable.emchat_btn_gray_normal_shape));
		mGasStationIV.setImageDrawable(isDayStyle ? JarUtils.getResources().getDrawable(R.drawable.emchat_btn_blue_normal_shape)
				: JarUtils.getResources().getDrawable(R.drawable.emchat_btn_add_friend_selector));
		mParkingIV.setImageDrawable(isDayStyle ? JarUtils.getResources().getDrawable(R.drawable.emchat_btn_blue_selector)
				: JarUtils.getResources().getDrawable(R.drawable.emchat_btn_blue_pressed_shape));

		mServiceAreaIV.setImageDrawable(isDayStyle ? JarUtils.getResources().getDrawable(R.drawable.emchat_btn_cancel_pressed_shape)
				: JarUtils.getResources().getDrawable(R.drawable.emchat_btn_cancel_normal_shape));

		mBackBtnTV.setTextColor(isDayStyle ? 0xFF3F484B : 0xFF88969E);

		// Entries that failed lookup stay null and are skipped.
		for (int i = 0; i < mLineVerticalIVs.length; i++) {
			if (mLineVerticalIVs[i] != null) {
				mLineVerticalIVs[i]
						.setBackgroundDrawable(isDayStyle ? JarUtils.getResources().getDrawable(
								R.drawable.edit_bg_color) : JarUtils.getResources()
								.getDrawable(R.drawable.edit_single_style));
			}
		}
	}

	/**
	 * Takes no data; the panel is driven by clicks and observer events only.
	 */
	@Override
	public void updateData(Bundle bundle) {
	}

	/**
	 * Repeats the last category around the screen centre, since mSearchCnt is positive by then. It
	 * does nothing before the first success.
	 */
	public void searchSpace() {
		if (mbSearchStarted) {
			mySearchSpace();
		}
	}

	/**
	 * Needs mSearchRefreshBtn to be non-null; it is looked up in the constructor before the first
	 * call.
	 */
	public void setSearchRefreshIcon(int resid) {

		mSearchRefreshBtn.setImageDrawable(JarUtils.getResources().getDrawable(resid));
	}

	/**
	 * Hiding uses GONE, while the constructor starts the button as INVISIBLE. Visibility does not
	 * change whether the button is clickable.
	 */
	public void showRefreshSearchBtn(boolean bVisible) {
		if (mSearchRefreshBtn != null) {
			if (bVisible) {
				mSearchRefreshBtn.setVisibility(View.VISIBLE);
			} else {
				mSearchRefreshBtn.setVisibility(View.GONE);
			}
		}

	}

}
