package cn.dorlerio.icarbox;

import android.util.Log;

import com.baidu.navisdk.ui.routeguide.IBNavigatorListener;

/**
 * Guidance events: the start marks the screen as guiding, and a page jump (the guidance ended or
 * was left) closes the screen.
 */
class NavigatorListener implements IBNavigatorListener {

	private final BaiduNaviActivity activity;

	NavigatorListener(BaiduNaviActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageJump(int jumpTiming, Object arg) {
		Log.d("BaiduNaviActivity", "onPageJump: " + jumpTiming);
		activity.navStarted = false;
		activity.finish();
	}

	@Override
	public void notifyStartNav() {
		activity.navStarted = true;
	}

	@Override
	public void notifyViewModeChanged(int viewMode) {
	}

	@Override
	public void notifyGPSStatusData(int status) {
	}

	@Override
	public void notifyNmeaData(String nmea) {
	}

	@Override
	public void onYawingRequestStart() {
	}

	@Override
	public void onYawingRequestSuccess() {
	}
}
