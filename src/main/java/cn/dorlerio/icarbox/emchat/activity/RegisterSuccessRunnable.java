/*
 * UI-thread step after an account is created successfully. It dismisses the progress dialog only
 * if the activity is not finishing, stores the username through theApp.setChatUsername, shows a
 * short toast (duration 0) and finishes the register activity. If any step throws, the exception
 * is logged and the later steps are skipped.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.app.ProgressDialog;
import android.widget.Toast;

import cn.dorlerio.icarbox.theApp;

@SuppressWarnings("unused")
class RegisterSuccessRunnable implements Runnable {
	final AccountRegisterRunnable registerTask;
	private final ProgressDialog dialog;
	private final String username;

	RegisterSuccessRunnable(AccountRegisterRunnable registerTask, ProgressDialog dialog, String username) {
		this.registerTask = registerTask;
		this.dialog = dialog;
		this.username = username;
	}

	@Override
	public void run() {
		try {
			if (!registerTask.activity.isFinishing())
				dialog.dismiss();
			// save current account
			theApp.setChatUsername(username);
			Toast.makeText(registerTask.activity.getApplicationContext(),
					"注册成功", 0).show();
			// finish the register activity
			registerTask.activity.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
