/*
 * Takes a progress dialog in its constructor and dismisses it when run, so the dismissal can be
 * posted to a handler or view.
 */
package cn.dorlerio.icarbox;

import android.app.ProgressDialog;

/**
 * Closes the progress dialog that showRegisterProgress opened.
 */
class RegisterRunnable implements Runnable {

	final RegisterActivity activity;
	private final ProgressDialog dialog;

	RegisterRunnable(RegisterActivity activity, ProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.dismiss();
	}
}
