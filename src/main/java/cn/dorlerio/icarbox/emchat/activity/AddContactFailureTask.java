/*
 * Runs on the UI thread after a failed add-contact request and dismisses the activity's progress
 * dialog. It shows a no-network toast only when the exception message is exactly "connection is
 * not connected", and a generic failure toast for any other message.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.widget.Toast;

class AddContactFailureTask implements Runnable {
	final AddContactTask owner;
	private final Exception exception;

	AddContactFailureTask(AddContactTask owner, Exception exception) {
		this.owner = owner;
		this.exception = exception;
	}
	
	public void run() {
		try {
			owner.task.activity.progressDialog.dismiss();
			if ("connection is not connected".equals(exception.getMessage()))
				Toast.makeText(owner.task.activity.getApplicationContext(), "无网络连接", Toast.LENGTH_LONG).show();
			else
				Toast.makeText(owner.task.activity.getApplicationContext(), "请求添加好友失败", Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
