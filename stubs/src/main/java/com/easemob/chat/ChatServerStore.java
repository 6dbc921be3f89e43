// Stand-in for the EaseMob chat server: an in-process store of accounts, contacts, invitations, groups and messages.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The SDK classes act for the logged-in account through this store. Its public methods also let
 * another account act (send, invite, accept, ack, make groups): that is how a run or a test makes
 * something arrive. Events for the logged-in account reach its registered listeners and, for
 * messages and acks, the app as ordered broadcasts.
 */
public class ChatServerStore {

	static class Account {
		final Set<String> contacts = new LinkedHashSet<String>();
		/** Pending invitations to this account: inviter to reason. */
		final Map<String, String> invitations = new LinkedHashMap<String, String>();
		final Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();
	}

	static class Group {
		final String groupId;
		final String groupName;
		final boolean isPublic;
		final List<String> members;

		Group(String groupId, String groupName, boolean isPublic, List<String> members) {
			this.groupId = groupId;
			this.groupName = groupName;
			this.isPublic = isPublic;
			this.members = members;
		}
	}

	private static final ChatServerStore instance = new ChatServerStore();

	private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	private final Map<String, Group> groups = new LinkedHashMap<String, Group>();

	public static ChatServerStore getInstance() {
		return instance;
	}

	/** Forgets every account and group. */
	public synchronized void reset() {
		accounts.clear();
		groups.clear();
	}

	synchronized Account account(String name) {
		Account account = accounts.get(name);
		if (account == null) {
			account = new Account();
			accounts.put(name, account);
		}
		return account;
	}

	synchronized EMConversation conversation(String user, String conversationId) {
		Map<String, EMConversation> conversations = account(user).conversations;
		EMConversation conversation = conversations.get(conversationId);
		if (conversation == null) {
			conversation = new EMConversation();
			conversations.put(conversationId, conversation);
		}
		return conversation;
	}

	synchronized List<EMConversation> conversations(String user) {
		return new ArrayList<EMConversation>(account(user).conversations.values());
	}

	synchronized List<String> contacts(String user) {
		return new ArrayList<String>(account(user).contacts);
	}

	/** Single-chat partners of the user with at least one message. */
	synchronized List<String> participantsWithMessages(String user) {
		List<String> result = new ArrayList<String>();
		for (Map.Entry<String, EMConversation> entry : account(user).conversations.entrySet()) {
			if (!groups.containsKey(entry.getKey()) && entry.getValue().getMsgCount() > 0)
				result.add(entry.getKey());
		}
		return result;
	}

	synchronized boolean deleteConversation(String user, String conversationId) {
		return account(user).conversations.remove(conversationId) != null;
	}

	synchronized void createAccount(String user, String password) throws EaseMobException {
		if (accounts.containsKey(user))
			throw new EaseMobException("user already exist");
		account(user);
	}

	/** After a login the user's conversations hold their latest messages only. */
	synchronized void loggedIn(String user) {
		for (EMConversation conversation : account(user).conversations.values())
			conversation.loadLatest();
	}

	private static EMContactListener listenerOf(String user) {
		return user.equals(EMChatManager.getInstance().currentUser) ? EMContactManager.getInstance().listener : null;
	}

	public void addContact(String from, String to, String reason) throws EaseMobException {
		if (to == null || to.isEmpty() || to.equals(from))
			throw new EaseMobException("invalid user: " + to);
		synchronized (this) {
			account(to).invitations.put(from, reason);
		}
		if (to.equals(EMChatManager.getInstance().currentUser)
				&& EMChatManager.getInstance().getChatOptions().getAcceptInvitationAlways()) {
			acceptInvitation(to, from);
			return;
		}
		EMContactListener listener = listenerOf(to);
		if (listener != null)
			listener.onContactInvited(from, reason);
	}

	public void acceptInvitation(String user, String inviter) throws EaseMobException {
		synchronized (this) {
			if (!account(user).invitations.containsKey(inviter))
				throw new EaseMobException("no invitation from " + inviter);
			account(user).invitations.remove(inviter);
			account(user).contacts.add(inviter);
			account(inviter).contacts.add(user);
		}
		EMContactListener listener = listenerOf(inviter);
		if (listener != null) {
			listener.onContactAgreed(user);
			listener.onContactAdded(Collections.singletonList(user));
		}
		listener = listenerOf(user);
		if (listener != null)
			listener.onContactAdded(Collections.singletonList(inviter));
	}

	public void refuseInvitation(String user, String inviter) throws EaseMobException {
		synchronized (this) {
			if (account(user).invitations.remove(inviter) == null)
				throw new EaseMobException("no invitation from " + inviter);
		}
		EMContactListener listener = listenerOf(inviter);
		if (listener != null)
			listener.onContactRefused(user);
	}

	public void deleteContact(String user, String other) throws EaseMobException {
		synchronized (this) {
			if (!account(user).contacts.remove(other))
				throw new EaseMobException(other + " is not a contact");
			account(other).contacts.remove(user);
		}
		EMContactListener listener = listenerOf(other);
		if (listener != null)
			listener.onContactDeleted(Collections.singletonList(user));
	}

	/**
	 * Sends as the given account: the message gets an id and time where it has none, is kept in
	 * the sender's conversation and, as a received copy, in each recipient's, and is marked SUCCESS.
	 * A logged-in recipient gets the new-message broadcast and notice. (Under Robolectric, idle the
	 * main looper between two sends: its shadow fails "Broadcast already finished" when a receiver
	 * gets a second ordered broadcast before the first has passed.)
	 */
	public void sendMessage(String from, EMMessage message) throws EaseMobException {
		if (message.getTo() == null || message.getTo().isEmpty())
			throw new EaseMobException("no recipient");
		message.setFrom(from);
		message.direct = EMMessage.Direct.SEND;
		if (message.getMsgId() == null)
			message.setMsgId(UUID.randomUUID().toString());
		message.setMsgTime(System.currentTimeMillis());
		List<String> recipients = new ArrayList<String>();
		synchronized (this) {
			if (message.getChatType() == EMMessage.ChatType.GroupChat) {
				Group group = groups.get(message.getTo());
				if (group == null || !group.members.contains(from))
					throw new EaseMobException("not a member of group " + message.getTo());
				recipients.addAll(group.members);
				recipients.remove(from);
			} else {
				recipients.add(message.getTo());
			}
			EMConversation own = conversation(from, message.getTo());
			if (own.getMessage(message.getMsgId()) == null)
				own.addMessage(message);
			message.status = EMMessage.Status.SUCCESS;
		}
		for (String recipient : recipients) {
			EMMessage copy = message.copyReceived();
			conversation(recipient, copy.conversationId()).addMessage(copy);
			if (recipient.equals(EMChatManager.getInstance().currentUser)) {
				EMChatManager.getInstance().broadcast(EMChatManager.getInstance().getNewMessageBroadcastAction(),
						copy.getMsgId(), copy.getFrom());
				if (EMChat.getInstance().context != null)
					EMNotifier.getInstance(EMChat.getInstance().context).notifyReceived(copy);
			}
		}
	}

	/** The reader has read the message from the sender: both copies are acked; a logged-in sender gets the ack broadcast. */
	public void ackMessageRead(String reader, String sender, String msgId) {
		EMMessage sent = conversation(sender, reader).getMessage(msgId);
		EMMessage received = conversation(reader, sender).getMessage(msgId);
		if (received != null)
			received.isAcked = true;
		if (sent == null)
			return;
		sent.isAcked = true;
		if (sender.equals(EMChatManager.getInstance().currentUser))
			EMChatManager.getInstance().broadcast(EMChatManager.getInstance().getAckMessageBroadcastAction(),
					msgId, reader);
	}

	/** Makes a group of the owner and members; a logged-in member other than the owner is told of the invitation. */
	public void createGroup(String groupId, String groupName, boolean isPublic, String owner, String... members) {
		List<String> all = new ArrayList<String>();
		all.add(owner);
		all.addAll(Arrays.asList(members));
		synchronized (this) {
			groups.put(groupId, new Group(groupId, groupName, isPublic, all));
		}
		String me = EMChatManager.getInstance().currentUser;
		if (me != null && !me.equals(owner) && all.contains(me)) {
			for (GroupChangeListener listener : EMGroupManager.getInstance().listeners)
				listener.onInvitationReceived(groupName, groupId, owner, "");
		}
	}

	/** Ends a group; a logged-in member is told. */
	public void destroyGroup(String groupId) {
		Group group;
		synchronized (this) {
			group = groups.remove(groupId);
		}
		String me = EMChatManager.getInstance().currentUser;
		if (group != null && me != null && group.members.contains(me)) {
			for (GroupChangeListener listener : EMGroupManager.getInstance().listeners)
				listener.onGroupDestroy(groupId, group.groupName);
		}
	}

	/** The user joins a public group; a private one only takes invited members. */
	public synchronized void joinGroup(String user, String groupId) throws EaseMobException {
		Group group = groups.get(groupId);
		if (group == null || !group.isPublic)
			throw new EaseMobException("no public group " + groupId);
		if (!group.members.contains(user))
			group.members.add(user);
	}

	public synchronized void leaveGroup(String user, String groupId) throws EaseMobException {
		Group group = groups.get(groupId);
		if (group == null || !group.members.remove(user))
			throw new EaseMobException("not a member of group " + groupId);
	}

	synchronized List<EMGroup> groupsOf(String user) {
		List<EMGroup> result = new ArrayList<EMGroup>();
		for (Group group : groups.values()) {
			if (group.members.contains(user))
				result.add(new EMGroup(group.groupId, group.groupName));
		}
		return result;
	}

	synchronized List<EMGroupInfo> publicGroups() {
		List<EMGroupInfo> result = new ArrayList<EMGroupInfo>();
		for (Group group : groups.values()) {
			if (group.isPublic)
				result.add(new EMGroupInfo(group.groupId, group.groupName));
		}
		return result;
	}
}
