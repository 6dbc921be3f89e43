/*
 * Handles a single fix. On a fix with an address, it sends a location message and plays prompt 10.
 * A null fix, or one with no address, sends nothing and plays prompt 11.
 */
package cn.dorlerio.icarbox.emchat.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * One fix for code 1023: sends it as a location message and stops locating.
 */
class LocationSendListener implements BDLocationListener {
	final EMChat_ChatActivity chatActivity;

	LocationSendListener(EMChat_ChatActivity chatActivity) {
		this.chatActivity = chatActivity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Stopping first ends locating even when the fix is unusable, so at most this one callback
		// leads to a send.
		chatActivity.locationClient.stop();
		if (location == null || location.getAddrStr() == null) {
			chatActivity.playPrompt(11);
			return;
		}
		chatActivity.sendLocationMsg(location.getLatitude(), location.getLongitude(), location.getAddrStr());
		chatActivity.playPrompt(10);
	}

	@Override
	public void onReceivePoi(BDLocation location) {
	}
}
