/*
 * Handles location fixes for EMChat_BaiduMapActivity. Each non-null fix closes the progress
 * dialog, is stored in the static lastLocation, becomes a Baidu map point with a marker, and the
 * map is centred on it and redrawn.
 */
package cn.dorlerio.icarbox.emchat.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.utils.CoordinateConvert;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 定位结果: keeps the fix for sending, puts the marker there and centres the map on it.
 */
public class LocationListener implements BDLocationListener {
	final EMChat_BaiduMapActivity activity;

	LocationListener(EMChat_BaiduMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null)
			return;
		if (activity.progressDialog != null)
			activity.progressDialog.dismiss();
		EMChat_BaiduMapActivity.lastLocation = location;
		// GeoPoint takes microdegrees: a latitude of 31.2304 becomes 31230400, and the cast drops
		// any further fraction.
		GeoPoint point = new GeoPoint((int) (location.getLatitude() * 1E6), (int) (location.getLongitude() * 1E6));
		// The fix is treated as GCJ-02 and converted to Baidu coordinates before drawing.
		point = CoordinateConvert.fromGcjToBaidu(point);
		// Each fix adds one more marker; none are removed here.
		activity.markerOverlay.addItem(new OverlayItem(point, "", location.getAddrStr()));
		activity.mapController.setCenter(point);
		EMChat_BaiduMapActivity.mapView.refresh();
	}

	@Override
	public void onReceivePoi(BDLocation location) {
	}
}
