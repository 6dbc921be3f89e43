/*
 * Marks a message as acknowledged when an ack broadcast arrives. The message is looked up by
 * `msgid` inside the conversation of `from`, then the list is redrawn.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

class MessageAckReceiver extends BroadcastReceiver {
	final EMChat_ChatActivity chatActivity;

	MessageAckReceiver(EMChat_ChatActivity chatActivity) {
		this.chatActivity = chatActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			String msgid = intent.getStringExtra("msgid");
			String from = intent.getStringExtra("from");
			EMConversation conversation = EMChatManager.getInstance()
					.getConversation(from);
			if (conversation != null) {
				EMMessage msg = conversation.getMessage(msgid);
				if (msg != null) {
					msg.isAcked = true;
				}
			}
			// The broadcast is aborted even when the conversation or message was not found, so no
			// lower-priority receiver gets it.
			abortBroadcast();
			chatActivity.messageAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
