/*
 * Handles each non-null location fix while the activity still holds a map search. It records the
 * first location on the map screen and passes the city and the province-city-district string to
 * the camera watermark setters. It then starts a reverse geocode of the point.
 */
package cn.dorlerio.icarbox;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;

class LocationListener implements BDLocationListener {
	final MainActivity activity;
	LocationListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		try{
			if (location != null && activity.mapSearch!=null) {
				if(BaiduMapActivity.getLocation() == null){
					BaiduMapActivity.setLocation(location);
				}	  
				CameraActivity.setWatermarkName(location.getCity());
				String result = location.getProvince() + location.getCity() + location.getDistrict();
				CameraActivity.setWatermarkDate(result);
				Log.d("MainActivity", "Addr: " + result);
				double geoLat = location.getLatitude();
				double geoLng = location.getLongitude();	
				Log.d("MainActivity", "Location - Latitude: " + geoLat + ", Longitude: " + geoLng);
				// GeoPoint takes microdegrees, so a latitude of 30.123456 becomes 30123456; the
				// int cast drops any finer fraction.
				GeoPoint ptGeo = new GeoPoint((int)(geoLat * 1E6), (int)(geoLng * 1E6));
				// 反Geo搜索
				Log.d("MainActivity", "reverseGeocode");
				activity.mapSearch.reverseGeocode(ptGeo);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onReceivePoi(BDLocation arg0) {
	}
}
