package cn.dorlerio.icarbox;

import android.content.Intent;

import com.baidu.navisdk.ui.widget.RoutePlanObserver;

/**
 * When the navigator asks for offline data, the offline map screen opens.
 */
class RoutePlanListener implements RoutePlanObserver.IJumpToDownloadListener {

	private final BaiduNaviActivity activity;

	RoutePlanListener(BaiduNaviActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onJumpToDownloadOfflineData() {
		activity.startActivity(new Intent(activity, BmOfflineActivity.class));
	}
}
