// Stand-in for the EaseMob chat SDK's EMContactManager: the logged-in account's contacts and invitations, kept by ChatServerStore.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

/**
 * Contact calls act as the logged-in account, throwing EaseMobException before reaching the store
 * if none is logged in.
 */
public class EMContactManager {
	private static final EMContactManager instance = new EMContactManager();

	volatile EMContactListener listener;

	public static EMContactManager getInstance() {
		return instance;
	}

	public void setContactListener(EMContactListener listener) {
		this.listener = listener;
	}

	public void addContact(String username, String reason) throws EaseMobException {
		ChatServerStore.getInstance().addContact(EMChatManager.getInstance().requireUser(), username, reason);
	}

	public void deleteContact(String username) throws EaseMobException {
		ChatServerStore.getInstance().deleteContact(EMChatManager.getInstance().requireUser(), username);
	}

	public void acceptInvitation(String username) throws EaseMobException {
		ChatServerStore.getInstance().acceptInvitation(EMChatManager.getInstance().requireUser(), username);
	}

	public void refuseInvitation(String username) throws EaseMobException {
		ChatServerStore.getInstance().refuseInvitation(EMChatManager.getInstance().requireUser(), username);
	}
}
