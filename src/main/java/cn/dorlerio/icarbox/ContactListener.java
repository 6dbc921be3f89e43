package cn.dorlerio.icarbox;

import cn.dorlerio.icarbox.emchat.domain.FriendInvitation;
import cn.dorlerio.icarbox.emchat.domain.User;

import com.easemob.chat.EMContactListener;

import java.util.List;
import java.util.Map;

/**
 * Contact events from the chat SDK. Each callback catches all exceptions, so none propagates back
 * to the SDK.
 */
class ContactListener implements EMContactListener {
	
	final EMChatMainActivity activity;

    ContactListener(EMChatMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onContactAdded(List<String> usernameList) {
		try {
			// The server lookup runs on a new thread in ContactSortTask, not on the callback's
			// thread.
			new Thread(new ContactSortTask(this, usernameList)).start();
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	@Override
	public void onContactDeleted(List<String> usernameList) {
		try {
			// Each name is removed from the shared map and from both databases. A name missing
			// from the map changes nothing there.
			Map<String, User> localUsers = theApp.getContactMap();
			for (String username : usernameList) {
				localUsers.remove(username);
				activity.contactDatabase.deleteUser(username);
				activity.chatDatabase.deleteInviteByPhone(username);
			}
			
			// Only the contacts tab is refreshed. The unread count is refreshed on every tab.
			if(activity.currentTab == 1){
				activity.addressListFragment.refresh();
			}
			
			activity.refreshUnreadMsgCount();
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	@Override
	public void onContactInvited(String username, String reason) {
		try {
			List<FriendInvitation> usernameList = activity.chatDatabase
					.getInviteMessages();
			// If an invitation is already stored for this username, the event is dropped, so no
			// second record is written.
			for (FriendInvitation friendInvitation : usernameList) {
				if (friendInvitation.getUsername().equals(username)) {
					return;
				}
			}			
			new Thread(new GroupInviteTask(this, username, reason)).start();
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}

	@Override
	public void onContactAgreed(String username) {
		try {
			List<FriendInvitation> usernameList = activity.chatDatabase.getInviteMessages();
			// Same check as onContactInvited: any stored record for this name skips the
			// notification.
			for (FriendInvitation friendInvitation : usernameList) {
				if (friendInvitation.getUsername().equals(username)) {
					return;
				}
			}

			new Thread(new AgreeNotifyTask(this, username)).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onContactRefused(String username) {
		try {
			List<FriendInvitation> friendInvitationList = activity.chatDatabase
					.getInviteMessages();
			// Same check as onContactInvited: any stored record for this name skips the
			// notification.
			for (FriendInvitation friendInvitation : friendInvitationList) {
				if (friendInvitation.getUsername().equals(username)) {
					return;
				}
			}

			new Thread(new RefuseNotifyTask(this, username)).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
}
