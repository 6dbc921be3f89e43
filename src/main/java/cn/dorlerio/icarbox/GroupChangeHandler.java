/*
 * Listener for chat-group events from the Easemob SDK, tied to the main chat activity. An
 * invitation is turned into a locally stored incoming group text message, a new-message
 * notification is raised, and a refresh task is posted to the UI thread. Removal and group
 * destruction only post their own refresh tasks, and the remaining callbacks do nothing.
 */
package cn.dorlerio.icarbox;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Type;
import com.easemob.chat.EMNotifier;
import com.easemob.chat.GroupChangeListener;
import com.easemob.chat.TextMessageBody;

import java.util.UUID;

class GroupChangeHandler implements GroupChangeListener {

	final EMChatMainActivity activity;

	GroupChangeHandler(EMChatMainActivity _act) {
		this.activity = _act;
	}

	@Override
	public void onInvitationReceived(String groupName, String groupId,
			String inviter, String reason) {
		try {
			// A receive-type message makes the invitation appear in the group conversation as sent
			// by the inviter, and a random UUID gives each invitation a distinct message id.
			EMMessage msg = EMMessage.createReceiveMessage(Type.TXT);
			msg.setChatType(ChatType.GroupChat);
			msg.setFrom(inviter);
			msg.setTo(groupId);
			msg.setMsgId(UUID.randomUUID().toString());
			msg.addBody(new TextMessageBody((inviter + "邀请你加入了群聊")));
			// 保存邀请消息
			EMChatManager.getInstance().saveMessage(msg);
			EMNotifier.getInstance(activity.getApplicationContext())
					.notifyOnNewMsg();
			// The refresh touches views, so it is posted with runOnUiThread rather than run inside
			// this callback; a failure here is printed and the callback returns normally.
			activity.runOnUiThread(new GroupInviteRefreshTask(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onApplicationReceived(String groupName, String groupId,
			String applyer, String reason) {

	}

	@Override
	public void onApplicationAccept(String groupId, String groupName,
			String accepter) {
		
	}

	@Override
	public void onApplicationDeclined(String groupId, String groupName,
			String decliner, String reason) {
		
	}

	@Override
	public void onInvitationAccpted(String groupId, String inviter,
			String reason) {
		
	}

	@Override
	public void onInvitationDeclined(String groupId, String invitee,
			String reason) {
		
	}

	@Override
	public void onUserRemoved(String groupId, String groupName) {
		try {
			activity.runOnUiThread(new GroupRemovedRefreshTask(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onGroupDestroy(String groupId, String groupName) {
		try {
			activity.runOnUiThread(new GroupDestroyRefreshTask(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
