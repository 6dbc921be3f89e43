/*
 * Refreshes the main activity's unread badge for any received intent without reading its content,
 * printing any error.
 */
package cn.dorlerio.icarbox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ReloadReceiver extends BroadcastReceiver {
	final MainActivity activity;
	ReloadReceiver(MainActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		try{
			activity.updateUnreadBadge();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
