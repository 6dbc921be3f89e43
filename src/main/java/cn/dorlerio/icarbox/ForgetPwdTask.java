/*
 * Runs the blocking password recovery call off the UI thread, storing the reply in pendingText and
 * sending 1, or sending -1 if the call throws.
 */
package cn.dorlerio.icarbox;

import android.util.Log;

class ForgetPwdTask implements Runnable {
	
	final ForgetPwdActivity activity;

	private final String account;

	ForgetPwdTask(ForgetPwdActivity activity) {
		this.activity = activity;
		// The field is read here, on the constructing thread, because run() executes elsewhere.
		this.account = activity.emailField.getText().toString().trim();
	}
	
	@Override
	public void run() {
		try {
			activity.pendingText = activity.helper.recoverPassword(account);
			activity.handler.sendEmptyMessage(1);
		} catch (Exception e) {
			Log.e("---wrong---", e.getMessage(), e);
			activity.handler.sendEmptyMessage(-1);
		}
	}
}
