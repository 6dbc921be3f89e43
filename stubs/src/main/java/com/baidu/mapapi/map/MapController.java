// Stand-in for the Baidu map SDK's map controller: sets the centre and zoom level kept by the MapView stand-in.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {

	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	/** The level is kept within the map's bounds. */
	public float setZoom(float level) {
		mapView.zoomLevel = Math.max(MapView.MIN_ZOOM_LEVEL, Math.min(MapView.MAX_ZOOM_LEVEL, level));
		mapView.invalidate();
		return mapView.zoomLevel;
	}

	public boolean zoomIn() {
		if (mapView.zoomLevel >= MapView.MAX_ZOOM_LEVEL) {
			return false;
		}
		setZoom(mapView.zoomLevel + 1);
		return true;
	}

	public boolean zoomOut() {
		if (mapView.zoomLevel <= MapView.MIN_ZOOM_LEVEL) {
			return false;
		}
		setZoom(mapView.zoomLevel - 1);
		return true;
	}

	public void setCenter(GeoPoint point) {
		mapView.center = point;
		mapView.invalidate();
	}

	/** Moves at once; the stand-in draws no animation. */
	public void animateTo(GeoPoint point) {
		setCenter(point);
		if (mapView.mapViewListener != null) {
			mapView.mapViewListener.onMapAnimationFinish();
		}
	}

	public void enableClick(boolean enable) {
	}
}
