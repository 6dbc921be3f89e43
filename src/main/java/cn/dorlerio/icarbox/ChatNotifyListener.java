package cn.dorlerio.icarbox;

import com.easemob.chat.EMMessage;
import com.easemob.chat.OnMessageNotifyListener;

class ChatNotifyListener implements OnMessageNotifyListener {
	final theApp app;

	ChatNotifyListener(theApp app) {
		this.app = app;
	}

	@Override
	public String onNewMessageNotify(EMMessage message) {
		// The sender id from getFrom is inserted as given.
		return "你的好友" + message.getFrom() + "发来了一条消息哦";
	}

	@Override
	public String onLatestMessageNotify(EMMessage message, int fromUsersNum,
			int messageNum) {
		// For example, 2 senders and 5 messages gives "2个好友，发来了5条消息".
		return fromUsersNum + "个好友，发来了" + messageNum + "条消息";
	}

	@Override
	public String onSetNotificationTitle(EMMessage message) {
		return null;
	}
}
