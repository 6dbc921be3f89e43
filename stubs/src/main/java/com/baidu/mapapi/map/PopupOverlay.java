// Stand-in for the Baidu map SDK's popup bubble over the map: keeps what it shows and where.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay extends Overlay {

	final MapView mapView;
	final PopupClickListener listener;
	Bitmap bitmap;
	GeoPoint point;

	public PopupOverlay(MapView mapView, PopupClickListener listener) {
		this.mapView = mapView;
		this.listener = listener;
	}

	public void showPopup(Bitmap bitmap, GeoPoint point, int yOffset) {
		this.bitmap = bitmap;
		this.point = point;
		mapView.invalidate();
	}

	public void hidePop() {
		bitmap = null;
		point = null;
		mapView.invalidate();
	}
}
