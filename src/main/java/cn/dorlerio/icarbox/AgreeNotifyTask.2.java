package cn.dorlerio.icarbox;

import cn.dorlerio.icarbox.emchat.domain.FriendInvitation;
import cn.dorlerio.icarbox.emchat.domain.InviteStatus;
import cn.dorlerio.icarbox.emchat.domain.User;
import cn.dorlerio.icarbox.net.UserApi;

import java.util.ArrayList;

/**
 * Builds a BEAGREED entry for a user who accepted, using the first search hit's nick and type.
 */
class AgreeNotifyTask implements Runnable {

	private final ContactListener host;
	private final String username;

	AgreeNotifyTask(ContactListener _host, String _username) {
		this.host = _host;
		this.username = _username;
	}

	@Override
	public void run() {
		// If the search fails or returns no users, get(0) throws and nothing reaches the activity.
		try {
			UserApi userApi = new UserApi(host.activity);
			ArrayList<User> userList = userApi.searchChatUsers(username,
					theApp.getChatUsername());
			FriendInvitation friendInvitation = new FriendInvitation();
			friendInvitation.setUsername(username);
			friendInvitation.setTime(System.currentTimeMillis());
			friendInvitation.setReason(userList.get(0).getNick());
			friendInvitation.setType(userList.get(0).getType());
			friendInvitation.setStatus(InviteStatus.BEAGREED);
			host.activity.onNewFriendRequest(friendInvitation);
		} catch (Exception e) {
			
		}
	}

}
