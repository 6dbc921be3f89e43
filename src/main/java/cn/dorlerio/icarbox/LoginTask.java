/*
 * Runs the blocking phone login off the UI thread, storing the reply in pendingCode and sending 1,
 * or sending -1 if the call throws.
 */
package cn.dorlerio.icarbox;

import android.util.Log;

class LoginTask implements Runnable {

	final LoginActivity activity;

	LoginTask(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Log.d(activity.tag, "UserName: " + activity.username);
			activity.pendingCode = activity.helper.loginByPhone(activity.username, activity.password);
			activity.handler.sendEmptyMessage(1);
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(-1);
		}
	}

}
