/*
 * Reports a failed invitation refusal. It dismisses the progress dialog and shows a long toast
 * prefixed 拒绝失败 (refusal failed) with the exception's message, using the context of the task's
 * adapter. Any error while doing so is printed.
 */
package cn.dorlerio.icarbox.emchat.chat;

import android.app.ProgressDialog;
import android.widget.Toast;

class RefuseFailedRunnable implements Runnable {
	final RefuseInviteTask owner;
	private final ProgressDialog refuseProgressDialog;
	private final Exception e;

	RefuseFailedRunnable(RefuseInviteTask task, ProgressDialog refuseProgressDialog,
			Exception e) {
		this.owner = task;
		this.refuseProgressDialog = refuseProgressDialog;
		this.e = e;
	}

	@Override
	public void run() {
		try {
			refuseProgressDialog.dismiss();
			Toast.makeText(owner.adapter.context, "拒绝失败: " + e.getMessage(),
					Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
