// Stand-in for the EaseMob chat SDK's EMChatManager: sign-in (not rebuilt) and the logged-in account's messages, kept by ChatServerStore.
package com.easemob.chat;

import android.content.Context;
import android.content.Intent;

import com.easemob.EMCallBack;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
	private static final EMChatManager instance = new EMChatManager();

	/** The logged-in account, or null. */
	volatile String currentUser;
	private EMChatOptions options = new EMChatOptions();
	private final List<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<ConnectionListener>();

	public static EMChatManager getInstance() {
		return instance;
	}

	private static boolean isEmpty(String value) {
		return value == null || value.isEmpty();
	}

	/**
	 * Succeeds, on a thread of its own as the SDK's call does, for any non-empty user name and
	 * password; the account's conversations then hold their latest messages.
	 */
	public void login(final String username, final String password, final EMCallBack callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (isEmpty(username) || isEmpty(password)) {
					callback.onError(-1, "invalid user name or password");
					return;
				}
				ChatServerStore.getInstance().loggedIn(username);
				currentUser = username;
				callback.onSuccess();
				for (ConnectionListener listener : connectionListeners)
					listener.onConnected();
			}
		}).start();
	}

	public void logout() {
		currentUser = null;
	}

	public void createAccountOnServer(String username, String password) throws EaseMobException {
		if (isEmpty(username) || isEmpty(password))
			throw new EaseMobException("invalid user name or password");
		ChatServerStore.getInstance().createAccount(username, password);
	}

	String requireUser() throws EaseMobException {
		String user = currentUser;
		if (user == null)
			throw new EaseMobException("connection is not connected");
		return user;
	}

	public List<String> getContactUserNames() {
		String user = currentUser;
		return user == null ? new ArrayList<String>() : ChatServerStore.getInstance().contacts(user);
	}

	/** Never null: a conversation with no messages when there are none (or nobody is logged in). */
	public EMConversation getConversation(String username) {
		String user = currentUser;
		return user == null ? new EMConversation() : ChatServerStore.getInstance().conversation(user, username);
	}

	public boolean deleteConversation(String username) {
		String user = currentUser;
		return user != null && ChatServerStore.getInstance().deleteConversation(user, username);
	}

	public int getUnreadMsgsCount() {
		String user = currentUser;
		int count = 0;
		if (user != null) {
			for (EMConversation conversation : ChatServerStore.getInstance().conversations(user))
				count += conversation.getUnreadMsgCount();
		}
		return count;
	}

	public EMMessage getMessage(String msgId) {
		String user = currentUser;
		if (user != null) {
			for (EMConversation conversation : ChatServerStore.getInstance().conversations(user)) {
				EMMessage message = conversation.getMessage(msgId);
				if (message != null)
					return message;
			}
		}
		return null;
	}

	/** Keeps a message locally in the logged-in account's conversation, without sending it. */
	public void saveMessage(EMMessage message) {
		String user = currentUser;
		if (user != null)
			ChatServerStore.getInstance().conversation(user, message.conversationId()).addMessage(message);
	}

	/** Sends as the logged-in account; the message ends SUCCESS (callback onSuccess) or FAIL (onError). */
	public void sendMessage(EMMessage message, EMCallBack callback) {
		try {
			ChatServerStore.getInstance().sendMessage(requireUser(), message);
			if (callback != null)
				callback.onSuccess();
		} catch (EaseMobException e) {
			message.status = EMMessage.Status.FAIL;
			if (callback != null)
				callback.onError(-1, e.getMessage());
		}
	}

	public void ackMessageRead(String from, String msgId) throws EaseMobException {
		ChatServerStore.getInstance().ackMessageRead(requireUser(), from, msgId);
	}

	/** Attachments live in the store already, so there is nothing left to fetch. */
	public void asyncFetchMessage(EMMessage message) {
		message.status = EMMessage.Status.SUCCESS;
	}

	public void activityResumed() {
		if (EMChat.getInstance().context != null)
			EMNotifier.getInstance(EMChat.getInstance().context).cancel();
	}

	public String getNewMessageBroadcastAction() {
		return "com.easemob.chat.NEW_MESSAGE";
	}

	public String getAckMessageBroadcastAction() {
		return "com.easemob.chat.ACK_MESSAGE";
	}

	/** Ordered, so a receiver can stop it; extras msgid and from. */
	void broadcast(String action, String msgId, String from) {
		Context context = EMChat.getInstance().context;
		if (context == null)
			return;
		Intent intent = new Intent(action);
		intent.setPackage(context.getPackageName());
		intent.putExtra("msgid", msgId);
		intent.putExtra("from", from);
		context.sendOrderedBroadcast(intent, null);
	}

	public EMChatOptions getChatOptions() {
		return options;
	}

	public void setChatOptions(EMChatOptions options) {
		this.options = options;
	}

	public void addConnectionListener(ConnectionListener listener) {
		connectionListeners.add(listener);
	}
}
