package cn.dorlerio.icarbox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;

class DestItemClickListener implements View.OnClickListener {
	
	final SearchResultAdapter adapter;
    private  String  name; 
    private  String  city;   
    private Context context;
    
    public DestItemClickListener(SearchResultAdapter listAdapter, String str_name,String str_city,Context context) {
    	adapter = listAdapter;
    	this.name=str_name;
        this.city=str_city; 
        this.context = context;
    }

	/**
	 * Stores the chosen name and that place's point as the one-key destination, then replaces this
	 * activity with BmSearchDestActivityone without a transition animation.
	 */
	@Override
	public void onClick(View arg0) {
		
		theApp.setAKeyNaviDest(this.name);
		// The row's city field holds its address; the result with this name and address gives the point.
		BmSearchDestActivity activity = (BmSearchDestActivity) this.context;
		for (MKPoiResult result : new MKPoiResult[] {activity.keywordPoiResult, activity.cityPoiResult}) {
			for (MKPoiInfo poi : result.getAllPoi()) {
				if (poi != null && poi.pt != null && this.name.equals(poi.name) && this.city.equals(poi.address)) {
					theApp.setAKeyNaviEndLat(poi.pt.getLatitudeE6() / 1000000.0);
					theApp.setAKeyNaviEndLon(poi.pt.getLongitudeE6() / 1000000.0);
				}
			}
		}
		theApp.savePreferences();
		Log.e("str_name",this.name);
		((Activity) this.context).finish();
		Intent i = new Intent(this.context, BmSearchDestActivityone.class);
		this.context.startActivity(i);
		((Activity) this.context).overridePendingTransition(0, 0);
	}

}
