/*
 * Refreshes the open chat when a new-message broadcast belongs to it.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;

class NewMessageReceiver extends BroadcastReceiver {
	final EMChat_ChatActivity chatActivity;

	NewMessageReceiver(EMChat_ChatActivity chatActivity) {
		this.chatActivity = chatActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			String username = intent.getStringExtra("from");
			String msgid = intent.getStringExtra("msgid");

			EMMessage message = EMChatManager.getInstance().getMessage(msgid);
			// For group messages, the conversation key is `getTo()`, not the sender, so group
			// traffic matches `toChatUsername`.
			if (message.getChatType() == ChatType.GroupChat)
				username = message.getTo();
			// Messages for other chats leave the broadcast running. If the message id is unknown,
			// `message` is null, the call throws, the exception is caught and the broadcast is not
			// aborted.
			if (username.equals(chatActivity.toChatUsername)) {
				chatActivity.messageAdapter.refresh();
				chatActivity.listView.setSelection(chatActivity.listView.getCount() - 1);

				// 中止广播
				abortBroadcast();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
