package cn.dorlerio.icarbox;

import android.content.Intent;

import com.easemob.chat.EMMessage;
import com.easemob.chat.OnNotificationClickListener;

class ChatNotificationClickListener implements
		OnNotificationClickListener {
	final theApp app;

	ChatNotificationClickListener(theApp app) {
		this.app = app;
	}

	@Override
	public Intent onNotificationClick(EMMessage message) {
		// Every notification opens EMChatMainActivity, whatever the message holds.
		Intent intent = new Intent(theApp.appContext, EMChatMainActivity.class);
		return intent;
	}
}
