// Stand-in for the EaseMob chat SDK's EMGroup: a group as a contact whose username is the group id and nick the name.
package com.easemob.chat;

public class EMGroup extends EMContact {
	EMGroup(String groupId, String groupName) {
		this.username = groupId;
		this.nick = groupName;
	}

	public String getGroupId() {
		return username;
	}
}
