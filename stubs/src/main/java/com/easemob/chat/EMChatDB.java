// Stand-in for the EaseMob chat SDK's EMChatDB: queries on the logged-in account's messages in ChatServerStore.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMChatDB {
	private static final EMChatDB instance = new EMChatDB();

	public static EMChatDB getInstance() {
		return instance;
	}

	/** Everyone the logged-in account has single-chat messages with. */
	public List<String> findAllParticipantsWithMsg() {
		String user = EMChatManager.getInstance().currentUser;
		return user == null ? new ArrayList<String>() : ChatServerStore.getInstance().participantsWithMessages(user);
	}

	public void updateMessageAck(String msgId, boolean acked) {
		EMMessage message = EMChatManager.getInstance().getMessage(msgId);
		if (message != null)
			message.isAcked = acked;
	}
}
