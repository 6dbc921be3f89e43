// Stand-in for the EaseMob chat SDK's OnMessageNotifyListener (texts of new-message notifications).
package com.easemob.chat;

public interface OnMessageNotifyListener {
	String onNewMessageNotify(EMMessage message);

	String onLatestMessageNotify(EMMessage message, int fromUsersNum, int messageNum);

	String onSetNotificationTitle(EMMessage message);
}
