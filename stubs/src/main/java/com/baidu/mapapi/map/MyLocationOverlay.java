// Stand-in for the Baidu map SDK's own-position overlay: keeps the location data it shows.
package com.baidu.mapapi.map;

public class MyLocationOverlay extends Overlay {

	final MapView mapView;
	LocationData data;

	public MyLocationOverlay(MapView mapView) {
		this.mapView = mapView;
	}

	public void setData(LocationData data) {
		this.data = data;
	}

	/** The stand-in draws no compass. */
	public void enableCompass() {
	}

	protected boolean dispatchTap() {
		return false;
	}
}
