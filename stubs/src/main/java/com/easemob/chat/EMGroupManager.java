// Stand-in for the EaseMob chat SDK's EMGroupManager: the groups ChatServerStore keeps.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMGroupManager {
	private static final EMGroupManager instance = new EMGroupManager();

	final List<GroupChangeListener> listeners = new CopyOnWriteArrayList<GroupChangeListener>();

	public static EMGroupManager getInstance() {
		return instance;
	}

	public void addGroupChangeListener(GroupChangeListener listener) {
		listeners.add(listener);
	}

	/** The groups the logged-in account belongs to. */
	public List<EMGroup> getAllGroups() {
		String user = EMChatManager.getInstance().currentUser;
		return user == null ? new ArrayList<EMGroup>() : ChatServerStore.getInstance().groupsOf(user);
	}

	public List<EMGroup> getGroupsFromServer() {
		return getAllGroups();
	}

	/** The logged-in account joins a public group. */
	public void joinGroup(String groupId) throws EaseMobException {
		ChatServerStore.getInstance().joinGroup(EMChatManager.getInstance().requireUser(), groupId);
	}

	/** The logged-in account leaves a group. */
	public void exitFromGroup(String groupId) throws EaseMobException {
		ChatServerStore.getInstance().leaveGroup(EMChatManager.getInstance().requireUser(), groupId);
	}

	public List<EMGroupInfo> getAllPublicGroupsFromServer() throws EaseMobException {
		EMChatManager.getInstance().requireUser();
		return ChatServerStore.getInstance().publicGroups();
	}
}
