package cn.dorlerio.icarbox;

import android.os.Message;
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

/**
 * Search results of the map screen: the two pages of a destination search, the geocode of the
 * chosen address (which becomes the previous destination and starts the route), and the reverse
 * geocode of the current position.
 */
class SearchListenerImpl implements MKSearchListener
{
	final BaiduMapActivity	activity;
	
	SearchListenerImpl(BaiduMapActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onGetAddrResult(MKAddrInfo result, int iError)
	{
		try
		{
			if (result == null || iError != 0)
			{
				// Only a failed geocode of a destination is spoken; a failed reverse geocode
				// leaves the screen as it is.
				if (activity.destAddress != null && !activity.destAddress.equals("") && !activity.routeFlag)
				{
					Message msg = activity.handler.obtainMessage();
					msg.obj = activity.getString(R.string.bmap_no_result);
					msg.what = 14;
					activity.handler.sendMessage(msg);
				}
				return;
			}
			if (result.type == 0 && result.geoPt != null)
			{
				activity.endLat = result.geoPt.getLatitudeE6() / 1E6;
				activity.endLon = result.geoPt.getLongitudeE6() / 1E6;
				Log.d("BaiduMapActivity", "EndLocation - Latitude: " + activity.endLat + ", Longitude: " + activity.endLon);
				theApp.setPrevNaviDest(activity.searchKey);
				theApp.setPrevNaviEndLat(activity.endLat);
				theApp.setPrevNaviEndLon(activity.endLon);
				theApp.savePreferences();
				activity.routeFlag = true;
				activity.handler.sendEmptyMessage(activity.analogNaviFlag ? 12 : 11);
			}
			else if (result.type == 1)
			{
				String city = result.addressComponents != null ? result.addressComponents.city : null;
				if (city != null && BaiduMapActivity.city.equals(""))
				{
					BaiduMapActivity.setCity(city);
				}
				String addr = BaiduMapActivity.location != null ? BaiduMapActivity.location.getAddrStr() : null;
				activity.locOverlay.showPopup(addr != null ? addr : city);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * The first answer after a search is the nationwide page and starts the search in the city;
	 * the second is the city page, after which both are merged.
	 */
	@Override
	public void onGetPoiResult(MKPoiResult result, int type, int iError)
	{
		try
		{
			MKPoiResult page = (iError != 0 || result == null) ? new MKPoiResult() : result;
			activity.state = (activity.state + 1) % 2;
			if (activity.state == 1)
			{
				activity.firstPoiResult = page;
			}
			else
			{
				activity.secondPoiResult = page;
				activity.handlePoiResults();
			}
			if (activity.searchPending)
			{
				activity.searchPending = false;
				activity.search.poiSearchInCity(BaiduMapActivity.city, activity.searchKey);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void onGetPoiDetailSearchResult(int type, int iError) {}
	
	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult result, int iError) {}
	
	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult result, int iError) {}
	
	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult result, int iError) {}
	
	@Override
	public void onGetBusDetailResult(MKBusLineResult result, int iError) {}
	
	@Override
	public void onGetSuggestionResult(MKSuggestionResult result, int iError) {}
	
	@Override
	public void onGetShareUrlResult(MKShareUrlResult result, int type, int iError) {}
}
