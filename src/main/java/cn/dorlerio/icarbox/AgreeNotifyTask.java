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
		try {
			UserApi userApi = new UserApi(host.activity);
			ArrayList<User> userList = userApi.searchChatUsers(username,
					theApp.getChatUsername());
			FriendInvitation friendInvitation = new FriendInvitation();
			friendInvitation.setUsername(username);
			friendInvitation.setTime(System.currentTimeMillis());
			// A failed lookup keeps the request under the bare user name instead of dropping it.
			if (userList != null && !userList.isEmpty()) {
				friendInvitation.setReason(userList.get(0).getNick());
				friendInvitation.setType(userList.get(0).getType());
			} else {
				friendInvitation.setReason(username);
			}
			friendInvitation.setStatus(InviteStatus.BEAGREED);
			host.activity.onNewFriendRequest(friendInvitation);
		} catch (Exception e) {
			
		}
	}

}
