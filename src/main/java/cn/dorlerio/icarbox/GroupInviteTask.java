package cn.dorlerio.icarbox;

import cn.dorlerio.icarbox.emchat.domain.FriendInvitation;
import cn.dorlerio.icarbox.emchat.domain.InviteStatus;
import cn.dorlerio.icarbox.emchat.domain.User;
import cn.dorlerio.icarbox.net.UserApi;

import java.util.ArrayList;

/**
 * Turns an incoming invitation into a BEINVITEED request and passes it to host.activity.
 */
class GroupInviteTask implements Runnable {

	private final ContactListener host;
	private final String username;
	private final String reason;

	GroupInviteTask(ContactListener _host, String _username,
			String _reason) {
		this.host = _host;
		this.username = _username;
		this.reason = _reason;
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
			friendInvitation.setMessage(reason);
			// setReason carries the first search hit's nick, while the caller's reason text goes
			// into setMessage above.
			// A failed lookup keeps the request under the bare user name instead of dropping it.
			if (userList != null && !userList.isEmpty()) {
				friendInvitation.setReason(userList.get(0).getNick());
				friendInvitation.setType(userList.get(0).getType());
			} else {
				friendInvitation.setReason(username);
			}
			friendInvitation.setStatus(InviteStatus.BEINVITEED);

			host.activity.onNewFriendRequest(friendInvitation);
		} catch (Exception e) {
			
		}

	}

}
