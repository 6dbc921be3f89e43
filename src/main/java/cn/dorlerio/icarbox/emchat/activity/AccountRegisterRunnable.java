/*
 * Creates a chat account on the server with EMChatManager while running off the UI thread, then
 * posts the outcome back to the activity's UI thread. Success posts RegisterSuccessRunnable, and
 * any exception posts RegisterFailedRunnable. Both receive this task, so they can reach the
 * activity, and both share the same progress dialog.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.app.ProgressDialog;

import com.easemob.chat.EMChatManager;

@SuppressWarnings("unused")
class AccountRegisterRunnable implements Runnable {
	final EMChat_RegisterActivity activity;
	private final String username;
	private final String password;
	private final ProgressDialog dialog;

	AccountRegisterRunnable(
			EMChat_RegisterActivity activity,
			String username,
			String password,
			ProgressDialog dialog) {
		this.activity = activity;
		this.username = username;
		this.password = password;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		try {
			// call method in SDK
			EMChatManager.getInstance().createAccountOnServer(username, password);
			
			activity.runOnUiThread( new RegisterSuccessRunnable(this, dialog, username) );
			
		} catch (final Exception e) {
			activity.runOnUiThread(new RegisterFailedRunnable(this, dialog, e));
		}
	}
}
