// Stand-in for the EaseMob chat SDK's GroupChangeListener (group events; onInvitationAccpted keeps its spelling).
package com.easemob.chat;

public interface GroupChangeListener {
	void onInvitationReceived(String groupName, String groupId, String inviter, String reason);

	void onApplicationReceived(String groupName, String groupId, String applyer, String reason);

	void onApplicationAccept(String groupId, String groupName, String accepter);

	void onApplicationDeclined(String groupId, String groupName, String decliner, String reason);

	void onInvitationAccpted(String groupId, String inviter, String reason);

	void onInvitationDeclined(String groupId, String invitee, String reason);

	void onUserRemoved(String groupId, String groupName);

	void onGroupDestroy(String groupId, String groupName);
}
