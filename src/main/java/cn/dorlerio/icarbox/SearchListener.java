/*
 * Receives map-search callbacks and writes their outcomes into BmSearchDestActivity. POI searches
 * run as a pair: a keyword result and then a city result. Only after the second does it close the
 * progress dialog and call handlePoiResult. Geocoding results become the saved one-key destination
 * point. Callbacks for bus, route, share-URL and suggestion searches are empty.
 */
package cn.dorlerio.icarbox;

import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

class SearchListener implements MKSearchListener {
	private final BmSearchDestActivity activity;

	SearchListener(BmSearchDestActivity paramBmSearchDestActivity) {
		this.activity = paramBmSearchDestActivity;
	}

	@Override
	public void onGetAddrResult(MKAddrInfo result, int iError) {

		// The dialog is dismissed before the null check so a null or failed result never leaves
		// the progress spinner showing.
		try {
			if(this.activity.progressDialog != null){
				(this.activity.progressDialog).dismiss();
			}			
			this.activity.progressDialog = null;
		} catch (Exception e1) {
		}		
		
		if (result == null) {
			return;
		}

		try {
			if (iError != 0) {
				String str = String.format("错误号：%d", iError);
				Toast.makeText(activity.getApplicationContext(),str, Toast.LENGTH_LONG).show();
				return;
			}
			// Coordinates arrive in micro-degrees; for example a latitude of 39915000 becomes
			// 39915000 / 1000000.0 = 39.915 degrees.
			if ((result.type == 0) && (result.geoPt != null)) {

				double d1 = result.geoPt.getLatitudeE6() / 1000000.0;
				double d2 = result.geoPt.getLongitudeE6() / 1000000.0;
				theApp.setAKeyNaviEndLat(d1);
				theApp.setAKeyNaviEndLon(d2);
				Log.d("BmSearchDestActivity", "EndLocation - Latitude: " + d1
						+ ", Longitude: " + d2);


				// Saving right away keeps the new end point if the app stops before any later
				// save.
				theApp.savePreferences();
			}
		} catch (Exception ex) {
			Log.d("BmSearchDestActivity", ex.toString());
		}
	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult arg0, int arg1) {}

	@Override
	public void onGetPoiDetailSearchResult(int at, int erross) {
		// A nonzero error closes the dialog, posts message 3 with the no-result text on the
		// activity's handler, and shows the same text in a toast.
		if (erross != 0) {
			try {
				if(this.activity.progressDialog != null){
					(this.activity.progressDialog).dismiss();
				}
				this.activity.progressDialog = null;
			} catch (Exception e1) {
			}
			
			// obtainMessage reuses a pooled Message, and the string in obj is the text that a
			// handler speaking msg.obj would read out.
			Message msg = this.activity.handler.obtainMessage();		
			msg.obj = this.activity.getString(R.string.bmap_no_result);
			msg.what = 3; 
			(this.activity.handler).sendMessage(msg);
			
			Toast.makeText(activity.getApplicationContext(),R.string.bmap_no_result, Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(activity.getApplicationContext(),"成功，查看详情页面", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onGetPoiResult(MKPoiResult result, int type, int iError) {

		// searchMode flips between 1 and 0 on each callback. Starting from 0, the first result
		// makes it 1 and is stored as the keyword result. The next result makes it 0, is stored as
		// the city result, and triggers handling.
		try {			
			(this.activity).searchMode =(this.activity).searchMode + 1;
			(this.activity).searchMode =(this.activity).searchMode % 2;
						
			if((this.activity).searchMode ==1){
				
				// A failed or null result is replaced by an empty MKPoiResult, so this method
				// never leaves either field null.
				if (iError != 0 || result == null) {
					(this.activity).keywordPoiResult =  new MKPoiResult();
				}else{
					(this.activity).keywordPoiResult = result;
				}
			}else {		
				
				if (iError != 0 || result == null) {
					(this.activity).cityPoiResult = new MKPoiResult();
				}else{
					(this.activity).cityPoiResult = result;
				}
				
				if(this.activity.progressDialog != null){
					(this.activity.progressDialog).dismiss();
				}					
				this.activity.progressDialog = null;
				
				this.activity.handlePoiResult();
			}
			
			// While searching is set, the first callback clears it and launches the city search.
			// That search's reply becomes the second callback of the pair.
			if ((this.activity).searching) {
				(this.activity).searching = false;			
				(this.activity).searchService.poiSearchInCity(BmSearchDestActivity.searchCity, this.activity.searchKey);
			}		
						
		} catch (Exception e) {
		}	
	}

	@Override
	public void onGetShareUrlResult(MKShareUrlResult arg0, int arg1, int arg2) {}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult arg0, int arg1) {}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult arg0, int arg1) {}
}
