/*
 * Extends the Baidu MapView so that a touch-up the map itself does not handle hides the shared
 * popup overlay. Every touch is reported as consumed.
 */
package cn.dorlerio.icarbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PopupOverlay;

class MyBMLocationMapView extends MapView {

	public MyBMLocationMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyBMLocationMapView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyBMLocationMapView(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean onEvent = super.onTouchEvent(event);
		if (!onEvent) {
			if (popupOverlay != null) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					popupOverlay.hidePop();
				}
			}
		}
		return true;
	}

	/**
	 * Static, so one popup is shared by every instance; null means there is nothing to hide.
	 */
	static PopupOverlay popupOverlay = null;
}
