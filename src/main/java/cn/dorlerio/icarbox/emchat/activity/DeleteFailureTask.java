/*
 * Runs on the UI thread after DeleteContactTask throws: it closes the progress dialog and shows a
 * long failure toast through the fragment's activity.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.app.ProgressDialog;
import android.widget.Toast;

class DeleteFailureTask implements Runnable
{
	DeleteFailureTask(DeleteContactTask task, ProgressDialog dialog)
	{
		this.task = task;
		this.dialog = dialog;
	}
	
	public void run() {
		try {
			this.dialog.dismiss();
			Toast.makeText(this.task.fragment.getActivity(), "删除失败", Toast.LENGTH_LONG).show();
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}
	
	final DeleteContactTask task;
	private final ProgressDialog dialog;
}
