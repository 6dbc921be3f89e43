// Stand-in for the Baidu map renderer: a plain View that keeps the centre, zoom level and overlays the app sets and reads back.
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {

	static final int MIN_ZOOM_LEVEL = 3;
	static final int MAX_ZOOM_LEVEL = 19;

	private final MapController controller = new MapController(this);
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	float zoomLevel = 12;
	GeoPoint center;
	MKMapViewListener mapViewListener;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public float getZoomLevel() {
		return zoomLevel;
	}

	public int getMaxZoomLevel() {
		return MAX_ZOOM_LEVEL;
	}

	public int getMinZoomLevel() {
		return MIN_ZOOM_LEVEL;
	}

	/**
	 * Ignored in this stub: no zoom buttons appear, unlike the Baidu MapView, which shows or hides
	 * its built-in zoom controls.
	 */
	public void setBuiltInZoomControls(boolean on) {
	}

	public void regMapViewListener(BMapManager manager, MKMapViewListener listener) {
		mapViewListener = listener;
	}

	/** Redraws the map with its overlays. */
	public void refresh() {
		invalidate();
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void destroy() {
		overlays.clear();
		mapViewListener = null;
	}

	public void onSaveInstanceState(Bundle state) {
		state.putFloat("com.baidu.mapapi.map.zoom", zoomLevel);
		if (center != null) {
			state.putIntArray("com.baidu.mapapi.map.center",
					new int[] { center.getLatitudeE6(), center.getLongitudeE6() });
		}
	}

	public void onRestoreInstanceState(Bundle state) {
		zoomLevel = state.getFloat("com.baidu.mapapi.map.zoom", zoomLevel);
		int[] c = state.getIntArray("com.baidu.mapapi.map.center");
		if (c != null) {
			center = new GeoPoint(c[0], c[1]);
		}
	}
}
