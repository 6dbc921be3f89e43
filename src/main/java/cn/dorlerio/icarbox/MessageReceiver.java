/*
 * Broadcast receiver for the main chat activity. On each delivery it updates the unread count and
 * refreshes the conversation list when tab 0 is current. It then aborts the broadcast, which for
 * an ordered broadcast stops lower-priority receivers from getting it.
 */
package cn.dorlerio.icarbox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MessageReceiver extends BroadcastReceiver {

	final EMChatMainActivity activity;
	
	public MessageReceiver(EMChatMainActivity _messageActivity) {
		this.activity = _messageActivity;
	}

	@Override
	public void onReceive(Context arg0, Intent arg1) {
		try {
			arg1.getStringExtra("msgid");
			activity.refreshUnreadMsgCount();
            if(activity.currentTab == 0)
            	activity.conversationFragment.refreshList();
            abortBroadcast();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
