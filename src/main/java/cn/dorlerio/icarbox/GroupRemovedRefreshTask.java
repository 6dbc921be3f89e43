/*
 * Runnable run on the UI thread when the user is removed from a group. It follows the same refresh
 * steps as the other group tasks: unread count, conversation list on tab 0, and the groups screen
 * through onResume when that screen is on top. Failures are logged with Log.e instead of printing
 * a stack trace.
 */
package cn.dorlerio.icarbox;

import android.util.Log;

import cn.dorlerio.icarbox.emchat.activity.EMChat_GroupsActivity;
import cn.dorlerio.icarbox.emchat.utils.SystemUtils;

class GroupRemovedRefreshTask implements Runnable{
	final GroupChangeHandler listener;

	GroupRemovedRefreshTask(GroupChangeHandler _listener){
		listener = _listener;
	}
	
	@Override
	public void run() {
		try {
			listener.activity.refreshUnreadMsgCount();
			if (listener.activity.currentTab == 0) {
				listener.activity.conversationFragment.refreshList();
			}
			String topActivityName = SystemUtils
					.getTopActivityName(listener.activity);

			if (topActivityName.equals(EMChat_GroupsActivity.class.getName())) {
				EMChat_GroupsActivity.instance.onResume();
			}
		} catch (Exception e) {
			Log.e("###", "refresh exception " + e.getMessage());
		}

	}
	
}
