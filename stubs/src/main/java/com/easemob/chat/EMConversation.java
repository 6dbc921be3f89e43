// Stand-in for the EaseMob chat SDK's EMConversation: one account's messages with one contact or group.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
	/** How many of the latest messages a login loads; older ones come through loadMore. */
	static final int LOADED_AT_LOGIN = 20;

	/** Every message the server holds for this conversation, oldest first. */
	private final List<EMMessage> stored = new ArrayList<EMMessage>();
	/** The messages loaded so far: a tail of stored. */
	private final List<EMMessage> messages = new ArrayList<EMMessage>();
	private int unreadMsgCount;

	public synchronized void addMessage(EMMessage message) {
		stored.add(message);
		messages.add(message);
		if (message.direct == EMMessage.Direct.RECEIVE)
			unreadMsgCount++;
	}

	synchronized void loadLatest() {
		messages.clear();
		messages.addAll(stored.subList(Math.max(0, stored.size() - LOADED_AT_LOGIN), stored.size()));
	}

	public synchronized int getMsgCount() {
		return messages.size();
	}

	public synchronized int getUnreadMsgCount() {
		return unreadMsgCount;
	}

	public synchronized void resetUnreadMsgCount() {
		unreadMsgCount = 0;
	}

	public synchronized EMMessage getLastMessage() {
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	public synchronized EMMessage getMessage(String msgId) {
		for (EMMessage message : stored) {
			if (msgId != null && msgId.equals(message.getMsgId()))
				return message;
		}
		return null;
	}

	/** Deletes the message from this conversation, loaded and stored. */
	public synchronized void removeMessage(String msgId) {
		EMMessage message = getMessage(msgId);
		stored.remove(message);
		messages.remove(message);
	}

	public List<EMMessage> getAllMessages() {
		return messages;
	}

	/**
	 * Loads up to pageSize stored messages older than startMsgId in front of the loaded ones and
	 * returns them; an empty list when there are none.
	 */
	public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
		int end = stored.indexOf(getMessage(startMsgId));
		List<EMMessage> page = new ArrayList<EMMessage>();
		if (end > 0) {
			page.addAll(stored.subList(Math.max(0, end - pageSize), end));
			messages.addAll(0, page);
		}
		return page;
	}

	public List<EMMessage> loadMoreGroupMsgFromDB(String startMsgId, int pageSize) {
		return loadMoreMsgFromDB(startMsgId, pageSize);
	}
}
