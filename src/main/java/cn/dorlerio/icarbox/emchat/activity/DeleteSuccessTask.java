/*
 * Runs on the UI thread after a successful delete. It closes the progress dialog and removes the
 * user from the adapter, so the row disappears without a reload. It then calls the host's
 * onAddressEvent with code 9.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.app.ProgressDialog;

import cn.dorlerio.icarbox.emchat.domain.User;

class DeleteSuccessTask implements Runnable
{
	DeleteSuccessTask(DeleteContactTask task, ProgressDialog dialog, User user)
	{
		this.task = task;
		this.dialog = dialog;
		this.user = user;
	}
	public void run() {
		try {
			this.dialog.dismiss();
			this.task.fragment.adapter.remove(this.user);
			this.task.fragment.adapter.notifyDataSetChanged();
			this.task.fragment.listener.onAddressEvent(9);
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}
	
	final DeleteContactTask task;
	private final ProgressDialog dialog;
	private final User user;
}
