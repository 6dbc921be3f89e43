/*
 * Runs on the UI thread when saveUserProfile returns false without throwing. It closes the
 * progress dialog and gives the same toast and log entry as the error path.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

class RemarkNotSavedTask implements Runnable
{
	RemarkNotSavedTask(RemarkUpdateTask task, ProgressDialog dialog)
	{
		this.task = task;
		this.dialog = dialog;
	}
	public void run() {
		try {
			this.dialog.dismiss();
			Toast.makeText(this.task.listener.fragment.getActivity(), "修改失败", Toast.LENGTH_LONG).show();
			Log.e("修改备注", "修改失败1");
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}
	
	final RemarkUpdateTask task;
	private final ProgressDialog dialog;
}
