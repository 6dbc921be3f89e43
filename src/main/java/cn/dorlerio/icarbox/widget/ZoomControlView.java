/*
 * Zoom-in and zoom-out buttons for a Baidu MapView: each click zooms the map one step through its
 * controller, then reads the new level and enables or disables the buttons at the map's limits.
 * setMapView must be called before any click or call to updateZoomButtons, which otherwise throw
 * NullPointerException, and it also caches the minimum and maximum zoom.
 */
package cn.dorlerio.icarbox.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.dorlerio.icarbox.R;

import com.baidu.mapapi.map.MapView;

public class ZoomControlView extends RelativeLayout implements View.OnClickListener {

	private Button zoomInButton, zoomOutButton;
	private MapView mapView;
	private int maxZoom, minZoom;

	public ZoomControlView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ZoomControlView(Context context, AttributeSet attrs, int init) {
		super(context, attrs, init);
		initViews();
	}

	private void initViews() {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.zoom_controls_layout, null);
		zoomInButton = (Button) view.findViewById(R.id.zoomin);
		zoomOutButton = (Button) view.findViewById(R.id.zoomout);
		zoomInButton.setOnClickListener(this);
		zoomOutButton.setOnClickListener(this);
		addView(view);
	}

	public void updateZoomButtons(int zoom) {
		if (null == mapView) {
			throw new NullPointerException(
					"you can call setMapView(MapView mapView) at first");
		}
		// Strictly inside the range, both buttons are re-enabled with their selector backgrounds.
		// At the minimum only zoom-out is disabled, and at the maximum only zoom-in; a level
		// outside the range changes nothing. With limits 3 and 19, level 3 disables zoom-out, 19
		// disables zoom-in and 10 enables both.
		if (zoom > minZoom && zoom < maxZoom) {
			if (!zoomOutButton.isEnabled()) {
				zoomOutButton.setEnabled(true);
				zoomOutButton
						.setBackgroundResource(R.drawable.zoom_out_selector);
			}
			if (!zoomInButton.isEnabled()) {
				zoomInButton.setEnabled(true);
				zoomInButton.setBackgroundResource(R.drawable.zoom_in_selector);
			}
		} else {
			if (zoom == minZoom) {
				zoomOutButton.setEnabled(false);
				zoomOutButton.setBackgroundResource(R.drawable.zoom_out_click);
			} else if (zoom == maxZoom) {
				zoomInButton.setEnabled(false);
				zoomInButton.setBackgroundResource(R.drawable.zoom_in_click);
			}
		}
	}

	@Override
	public void onClick(View view) {
		if (null == mapView) {
			throw new NullPointerException(
					"you can call setMapView(MapView mapView) at first");
		}
		switch (view.getId()) {
		case R.id.zoomout:
			mapView.getController().zoomOut();
			// The level is truncated to int before being compared with the integer limits.
			updateZoomButtons((int) mapView.getZoomLevel());
			break;
		case R.id.zoomin:
			mapView.getController().zoomIn();
			updateZoomButtons((int) mapView.getZoomLevel());
			break;

		default:
			break;
		}
	}

	public void setMapView(MapView mapView) {
		this.mapView = mapView;
		maxZoom = mapView.getMaxZoomLevel();
		minZoom = mapView.getMinZoomLevel();
	}

}
