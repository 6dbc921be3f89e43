/*
 * Runs on the UI thread after a remark is saved. It closes the progress dialog and notifies the
 * adapter, so rows redraw with the User that RemarkUpdateTask already changed in place.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.app.ProgressDialog;

class RemarkSuccessTask implements Runnable
{
	RemarkSuccessTask(RemarkUpdateTask task, ProgressDialog dialog)
	{
		this.task = task;
		this.dialog = dialog;
	}
	public void run() {
		try {
			this.dialog.dismiss();
			this.task.listener.fragment.adapter.notifyDataSetChanged();
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}
	
	final RemarkUpdateTask task;
	private final ProgressDialog dialog;
}
