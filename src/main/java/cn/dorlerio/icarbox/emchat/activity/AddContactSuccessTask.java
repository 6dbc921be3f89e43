/*
 * Runs on the UI thread after addContact returns: it dismisses the activity's progress dialog and
 * shows a toast saying the request was sent and is waiting for approval.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.widget.Toast;

class AddContactSuccessTask implements Runnable {
	final AddContactTask owner;
	
	AddContactSuccessTask(AddContactTask owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		try {
			owner.task.activity.progressDialog.dismiss();
			Toast.makeText(owner.task.activity.getApplicationContext(), "发送请求成功,等待对方验证", Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
