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
		// Any failure drops the request with no trace, including an empty search result that makes
		// get(0) throw.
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
			friendInvitation.setReason(userList.get(0).getNick());
			friendInvitation.setType(userList.get(0).getType());
			friendInvitation.setStatus(InviteStatus.BEINVITEED);

			host.activity.onNewFriendRequest(friendInvitation);
		} catch (Exception e) {
			
		}

	}

}
