/*
 * Uses only the address result of the main activity's map search. A valid reverse-geocode result
 * stores the city in MainActivity.cityName, passes it to the map screen and sends message 18 to
 * the activity's handler. After that, it destroys the map search and stops and unregisters the
 * location client, so location updates end after the first resolved city. The other search
 * callbacks are empty.
 */
package cn.dorlerio.icarbox;

import android.util.Log;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

//获取城市信息接口
class SearchListener2 implements MKSearchListener {
	final MainActivity activity;
	SearchListener2(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onGetAddrResult(MKAddrInfo res, int error) {
		try{
			// Only type 1 is accepted; a null result, another type or missing components return
			// without teardown, leaving location updates running.
			if (res == null || res.type != 1 || res.addressComponents == null) {  
				return;  
			}
			//获取城市  
			MainActivity.cityName = res.addressComponents.city;
			// A null city becomes an empty string, so later readers of cityName always get a
			// string.
			if(MainActivity.cityName == null){
				MainActivity.cityName = "";
			}
			Log.d("MainActivity",MainActivity.cityName);
			BaiduMapActivity.setCity(MainActivity.cityName);
			activity.handler.sendEmptyMessage(18);
		}catch(Exception e){
			Log.d("MainActivity",e.toString());
			// A failure here also returns early, so the map search and location client stay
			// active.
			return;
		}
		try{
			if (activity.mapSearch != null) {
				activity.mapSearch.destory();
			}
			activity.mapSearch = null;
			if (activity.locationClient != null) {
				activity.locationClient.stop();
			}
			if (activity.locationClient != null) {
				activity.locationClient.unRegisterLocationListener(activity.locationListener);
			}
			activity.locationClient = null;
		}catch(Exception e){
		}
		}

	@Override
	public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {
		
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult arg0, int arg1) {
	
	}

	@Override
	public void onGetPoiDetailSearchResult(int arg0, int arg1) {
	
	}

	@Override
	public void onGetPoiResult(MKPoiResult arg0, int arg1, int arg2) {

	}

	@Override
	public void onGetShareUrlResult(MKShareUrlResult arg0, int arg1, int arg2) {

	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {

	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult arg0, int arg1) {

	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult arg0, int arg1) {

	}
}
