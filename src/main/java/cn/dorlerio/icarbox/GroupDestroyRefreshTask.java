/*
 * Runnable posted on the UI thread after a group is destroyed. It refreshes the unread count and
 * reloads the conversation list when tab 0 is showing. If the groups screen is on top, it re-runs
 * that screen's onResume through its static instance. Exceptions are printed and swallowed.
 */
package cn.dorlerio.icarbox;

import cn.dorlerio.icarbox.emchat.activity.EMChat_GroupsActivity;
import cn.dorlerio.icarbox.emchat.utils.SystemUtils;

class GroupDestroyRefreshTask implements Runnable{
	final GroupChangeHandler listener;

	GroupDestroyRefreshTask(GroupChangeHandler _listener){
		listener = _listener;
	}
	@Override
	public void run() {
		// UI显示有更新，刷新列表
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
