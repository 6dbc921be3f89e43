/*
 * Shows a Baidu map in one of two modes. With a nonzero "latitude" extra it centres on that point
 * and marks it, with the "address" as the marker text. Otherwise it runs a LocationClient that
 * reports GCJ-02 fixes every 30 seconds. The static mapView, lastLocation and instance fields are
 * shared with helper listeners. sendLocation returns lastLocation as the activity result.
 * Lifecycle callbacks pass pause, resume and state saving to the map view and stop or start the
 * location client.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import cn.dorlerio.icarbox.R;
import cn.dorlerio.icarbox.theApp;
import cn.dorlerio.icarbox.widget.ZoomControlView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.utils.CoordinateConvert;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.easemob.chat.EMChatManager;

public class EMChat_BaiduMapActivity extends Activity {
	LocationClient locationClient ;
	/**
	 * Static so helper classes can reach it; onDestroy nulls it only when this object is still the
	 * registered instance.
	 */
	static MapView mapView = null;
	MapController mapController = null;
	boolean sendLocationMode = false;
	/**
	 * Stays null until a fix is stored; it is cleared on every pause, and sendLocation does
	 * nothing while it is null.
	 */
	static BDLocation lastLocation = null;
	public MKMapViewListener mapViewListener = null;
	FrameLayout mapContainer = null;
	public LocationListener locationListener = new LocationListener(this);
	public OverlayTouchListener overlayTouchListener = null;
	ProgressDialog progressDialog;
	Button sendButton = null;
	EditText addressEdit = null;
	int pendingFlag = 0;
	ItemizedOverlay<OverlayItem> markerOverlay = null;
	private ZoomControlView zoomControl;
	public static EMChat_BaiduMapActivity instance = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered first so helpers created below can reach this activity.
		instance = this;
		setContentView(R.layout.emchat_activity_baidumap);
		mapView = (MapView) findViewById(R.id.bmapView);
		mapController = mapView.getController();
		sendButton = (Button) findViewById(R.id.btn_location_send);
		// Remembered so sendLocation can add "isSpeak" to the result.
		sendLocationMode = getIntent().getBooleanExtra("sendLocation", false);

		enableLongClick();

		// Zoom level 17. The built-in zoom buttons are turned off and the custom ZoomControlView
		// drives the map instead.
		mapView.getController().setZoom(17);
		mapView.getController().enableClick(true);
		mapView.setBuiltInZoomControls(false);
		zoomControl = (ZoomControlView) findViewById(R.id.zoom_view);
		zoomControl.setMapView(mapView);
		
		Intent intent = getIntent();
		// A missing extra defaults to 0, so a real latitude of exactly 0 is also treated as "no
		// location" and starts locating.
		double latitue = intent.getDoubleExtra("latitude", 0);
		if (latitue == 0) {
			// 未指定位置时开始定位
			startLocating();

		} else {
			// 显示指定位置的地图
			double longtitude = intent.getDoubleExtra("longitude", 0);
			String address = intent.getStringExtra("address");
			showLocation(latitue, longtitude, address);
		}
	}

	/**
	 * 开启定位和显示地图
	 */
	private void startLocating() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);

		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("正在确定你的位置...");
		progressDialog.setOnCancelListener(new MapCancelListener(this));
		progressDialog.show();
        //声明LocationClient类
        locationClient= new LocationClient(this);
        locationClient.registerLocationListener( locationListener );    //注册监听函数
        
        LocationClientOption option = new LocationClientOption();

        option.setOpenGps(true); 
        option.setCoorType("gcj02");             //定位结果使用gcj02坐标系
        // Interval of 30000 ms between location requests.
        option.setScanSpan(30000);    //设置发起定位请求的间隔时间为30s
        option.setAddrType("all");
        locationClient.setLocOption(option);
       // 显示默认图标
		Drawable mark = getResources().getDrawable(R.drawable.icon_marka);
		mark.setBounds(0, 0, mark.getIntrinsicWidth(), mark.getIntrinsicHeight());
		// The marker overlay is added here with no items.
		markerOverlay = new ItemizedOverlay<OverlayItem>(mark, EMChat_BaiduMapActivity.mapView);
		mapView.getOverlays().add(markerOverlay);
		mapViewListener = new MapViewListener(this);
		mapView.regMapViewListener(theApp.getMapManager(), mapViewListener);
		// If an earlier fix exists, centres on it right away instead of waiting for a new one.
		if(lastLocation != null){
			// Degrees become integer microdegrees, e.g. 39.915 gives 39915000. The point is then
			// converted from GCJ-02, the type requested above, to Baidu coordinates.
			GeoPoint latLng = new GeoPoint((int) (lastLocation.getLatitude() * 1E6), (int) (lastLocation.getLongitude() * 1E6));
			latLng = CoordinateConvert.fromGcjToBaidu(latLng);
			mapController.setCenter(latLng);
		}
		mapView.refresh();
		mapView.invalidate();
	}
	/**
	 * 显示地图
	 * @param latitude
	 *            纬度
	 * @param longitude
	 *            经度
	 * @param address
	 *            具体地址
	 */
	private void showLocation(double latitude, double longitude, String address) {
        // Display mode has nothing to send, so the send button is hidden.
        sendButton.setVisibility(View.GONE);
        GeoPoint latLng = new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6));
        latLng = CoordinateConvert.fromGcjToBaidu(latLng);
        mapController.setCenter(latLng);
		// 显示默认图标
		Drawable mark = getResources().getDrawable(R.drawable.icon_marka);
		mark.setBounds(0, 0, mark.getIntrinsicWidth(), mark.getIntrinsicHeight());
		markerOverlay = new ItemizedOverlay<OverlayItem>(mark, EMChat_BaiduMapActivity.mapView);
		// The same conversion is repeated for the marker point, so the marker sits exactly at the
		// centre.
		GeoPoint point = new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6));
		point = CoordinateConvert.fromGcjToBaidu(point);
		// The marker has an empty title and the address as its text.
		OverlayItem overlay = new OverlayItem(point, "", address);
		markerOverlay.addItem(overlay);
		mapView.getOverlays().add(markerOverlay);
		mapView.refresh();
	}

	

	/**
	 * 启用地图的长按事件
	 */
	private void enableLongClick() {
        mapView.setLongClickable(true);
	}



	public void back(View view) {
		finish();
	}
	@Override
	protected void onDestroy() {
		// 退出时销毁定位
		if (locationClient != null) {
		    // Stops updates before unregistering the listener, so no callback arrives after
		    // teardown.
		    locationClient.stop();
		    locationClient.unRegisterLocationListener(locationListener);
		}
		mapView.destroy();
		// Only the registered instance clears the statics, so an older instance being destroyed
		// does not null a newer one's map.
		if (instance == this) {
		    instance = null;
		    mapView = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		 if (locationClient != null)
		      locationClient.stop();
		super.onPause();
		// Clearing the fix on pause means that after resuming, sendLocation is a no-op until a new
		// fix arrives.
		lastLocation = null;
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mapView.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		 // Restarts updates only in locate mode, where the client exists.
		 if (locationClient != null)
		      locationClient.start();
		super.onResume();
		EMChatManager.getInstance().activityResumed();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * 点击将当前的坐标发给目标
	 *
	 */
	public void sendLocation(View view){
	    // With no fix yet, the click is ignored.
	    if (lastLocation == null)
	        return;
	    // The launching intent is reused as the result, so its original extras travel back too;
	    // latitude, longitude and address are overwritten.
	    Intent intent = this.getIntent();
        intent.putExtra("latitude", lastLocation.getLatitude());
        intent.putExtra("longitude", lastLocation.getLongitude());
        intent.putExtra("address", lastLocation.getAddrStr());
        // "isSpeak" is added only when the screen was opened with the sendLocation flag.
        if(sendLocationMode)
            intent.putExtra("isSpeak", true);
        setResult(RESULT_OK, intent);
	    finish();
	    overridePendingTransition(R.anim.emchat_slide_in_from_left,
                R.anim.emchat_slide_out_to_right);
	}
}
