/*
 * Runs on the UI thread after a failed registration. It dismisses the progress dialog unless the
 * activity is finishing, then toasts "注册失败: " with the exception message.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.app.ProgressDialog;
import android.widget.Toast;

/**
 * UI-thread step for a failed registration: closes the dialog and shows why.
 */
class RegisterFailedRunnable implements Runnable {
	final AccountRegisterRunnable registerTask;
	private final ProgressDialog dialog;
	private final Exception error;

	RegisterFailedRunnable(AccountRegisterRunnable registerTask, ProgressDialog dialog, Exception error) {
		this.registerTask = registerTask;
		this.dialog = dialog;
		this.error = error;
	}

	@Override
	public void run() {
		// A finishing activity's dialog is left alone.
		if (!registerTask.activity.isFinishing())
			dialog.dismiss();
		// The toast uses the application context, so it does not depend on the activity window. A
		// null message prints as "null".
		Toast.makeText(registerTask.activity.getApplicationContext(), "注册失败: " + error.getMessage(),
				Toast.LENGTH_SHORT).show();
	}
}
