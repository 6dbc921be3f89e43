/*
 * Reacts to each contact event by posting a refresh of the main activity's unread badge onto the
 * UI thread. Agreed, refused, invited and added events each post their own Runnable class, and
 * deletion posts a method reference. None of the callbacks read the usernames or reason they
 * receive.
 */
package cn.dorlerio.icarbox;

import com.easemob.chat.EMContactListener;

import java.util.List;

class ContactListener2 implements EMContactListener{
	final MainActivity activity;
	ContactListener2(MainActivity activity) {
		super();
		this.activity = activity;
	}
	public void onContactAgreed(String username) {
		activity.runOnUiThread(new ContactRefreshTaskA(this));
	}

	public void onContactRefused(String username) {
		activity.runOnUiThread(new ContactRefreshTaskB(this));
	}

	public void onContactInvited(String username, String reason) {
		activity.runOnUiThread(new ContactInviteRefresh(this));
	}

	/**
	 * As in the other callbacks, the badge update is posted to the UI thread.
	 */
	public void onContactDeleted(List<String> usernameList) {
	try{
		activity.runOnUiThread(activity::updateUnreadBadge);
	}catch(Exception e){
		e.printStackTrace();
	}
	}

	public void onContactAdded(List<String> usernameList) {
		activity.runOnUiThread(new ContactRefreshTaskC(this));
	}
}
