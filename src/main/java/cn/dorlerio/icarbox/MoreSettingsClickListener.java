/*
 * Handles the More screen's settings section. Items 0 to 2 flip the activity's notification, key
 * tone and wake-up flags and store each new value in theApp, and item 3 opens BtSetActivity.
 */
package cn.dorlerio.icarbox;

import android.content.Intent;

import cn.dorlerio.icarbox.widget.OnItemClickListener;

class MoreSettingsClickListener implements OnItemClickListener{
	final MoreActivity activity;
	MoreSettingsClickListener(MoreActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(int viewId) {
		try{
			if (viewId == 0) {
				activity.notifEnabled = !activity.notifEnabled;
				theApp.setShowNotif(activity.notifEnabled);
				theApp.updateNotification(activity,theApp.getShowNotif());
			}
			if (viewId == 1) {
				activity.keyToneEnabled = !activity.keyToneEnabled;
				theApp.setKeyTone(activity.keyToneEnabled);
			}
			if (viewId == 2) {
				activity.lockScreenEnabled = !activity.lockScreenEnabled;
				theApp.setWakeUp(activity.lockScreenEnabled);
			}
			// Every item except 3, including unknown numbers, rebuilds the settings table after
			// its toggle.
			if (viewId == 3) {
				Intent intent = new Intent(activity, BtSetActivity.class);
				activity.startActivity(intent);
				activity.overridePendingTransition(0, 0);
			}else {
			activity.setupSettingsTable();
			}
		}catch(Exception e){
		}
	}
	
}
