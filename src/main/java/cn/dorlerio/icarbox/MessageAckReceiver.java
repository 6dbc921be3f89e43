package cn.dorlerio.icarbox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

/**
 * Marks a message as acked when an ack broadcast names it by conversation and message id.
 */
class MessageAckReceiver extends BroadcastReceiver {
	
	final EMChatMainActivity activity;

    MessageAckReceiver(EMChatMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			String msgid = intent.getStringExtra("msgid");
			String from = intent.getStringExtra("from");
			EMConversation conversation = EMChatManager.getInstance()
					.getConversation(from);
			// An unknown sender or message id is skipped without error.
			if (conversation != null) {
				// 把message设为已读
				EMMessage msg = conversation.getMessage(msgid);

				if (msg != null) {

					msg.isAcked = true;
				}
			}
			
			// Runs whether or not the message was found, so lower-priority receivers of the
			// ordered broadcast never get it.
			abortBroadcast();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
