/*
 * Runnable posted on the UI thread after a group invitation is saved, so the new message shows up.
 * It updates the unread count and refreshes the conversation list only when tab 0 is current. When
 * the groups screen is on top, it calls onResume on that screen's static instance.
 */
package cn.dorlerio.icarbox;

import cn.dorlerio.icarbox.emchat.activity.EMChat_GroupsActivity;
import cn.dorlerio.icarbox.emchat.utils.SystemUtils;

class GroupInviteRefreshTask implements Runnable{
	final GroupChangeHandler listener;

	GroupInviteRefreshTask(GroupChangeHandler _listener){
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
			e.printStackTrace();
		}
	}
	
}
