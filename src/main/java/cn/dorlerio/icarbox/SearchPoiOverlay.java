/*
 * A map overlay of search result places. It keeps its own reference to the list given to setData,
 * so a tapped index can be turned back into its place.
 */
package cn.dorlerio.icarbox;

import android.app.Activity;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PoiOverlay;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKSearch;

import java.util.ArrayList;

class SearchPoiOverlay extends PoiOverlay // 搜索结果图层，点击某个结果即以它为目的地规划路线
{
	final BaiduMapActivity	activity;
	final MKSearch	search;
	/**
	 * Starts empty, so a tap before setData fails the index lookup and onTap returns false.
	 */
	private ArrayList<MKPoiInfo> pois = new ArrayList<MKPoiInfo>();
	
	SearchPoiOverlay(BaiduMapActivity activity, Activity act, MapView mapView, MKSearch search)
	{
		super(act, mapView);
		this.activity = activity;
		this.search = search;
	}
	
	@Override
	public void setData(ArrayList<MKPoiInfo> data)
	{
		super.setData(data);
		pois = data;
	}
	
	/**
	 * The tapped place becomes the destination; message 5 geocodes its address in its city.
	 */
	@Override
	protected boolean onTap(int index)
	{
		try
		{
			MKPoiInfo info = pois.get(index);
			// A place missing its city or address is passed over, and an index out of range also
			// ends at false.
			if (info != null && info.city != null && info.address != null)
			{
				activity.destCity = info.city;
				activity.destAddress = info.address;
				activity.handler.sendEmptyMessage(5);
				return true;
			}
		}
		catch (Exception e)
		{
		}
		return false;
	}
}
