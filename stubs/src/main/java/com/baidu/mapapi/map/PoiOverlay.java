// Stand-in for the Baidu map SDK's search-result overlay: keeps the places it shows; subclasses handle taps.
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKPoiInfo;

import java.util.ArrayList;

public class PoiOverlay extends Overlay {

	final Activity activity;
	final MapView mapView;
	final ArrayList<MKPoiInfo> pois = new ArrayList<MKPoiInfo>();

	public PoiOverlay(Activity activity, MapView mapView) {
		this.activity = activity;
		this.mapView = mapView;
	}

	public void setData(ArrayList<MKPoiInfo> data) {
		pois.clear();
		if (data != null) {
			pois.addAll(data);
		}
	}

	protected boolean onTap(int index) {
		return false;
	}
}
