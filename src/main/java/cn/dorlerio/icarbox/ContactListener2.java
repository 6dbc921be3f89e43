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

	/**
	 * The badge update is posted to the UI thread instead of running inside this callback.
	 */
	public void onContactInvited(String username, String reason) {
		activity.runOnUiThread(new ContactInviteRefresh(this));
	}

	/**
	 * Here the badge update runs on the callback's own thread, and failures are only printed.
	 */
	public void onContactDeleted(List<String> usernameList) {
	try{
		activity.updateUnreadBadge();
	}catch(Exception e){
		e.printStackTrace();
	}
	}

	public void onContactAdded(List<String> usernameList) {
		activity.runOnUiThread(new ContactRefreshTaskC(this));
	}
}
