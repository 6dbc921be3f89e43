/*
 * UI-thread handler for a failed contact search. It dismisses the progress dialog, then shows a
 * long toast. The toast says there is no network only when the exception message is exactly
 * "connection is not connected". Any other message, including null, gets the generic network-error
 * toast.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.widget.Toast;

@SuppressWarnings("unused")
class SearchErrorTask implements Runnable {
	final ContactSearchTask task;
	private final Exception error;

	SearchErrorTask(ContactSearchTask task, Exception e) {
		this.task = task;
		this.error = e;
	}

	@Override
	public void run() {
		try {
			task.activity.progressDialog.dismiss();
			if ("connection is not connected".equals(error.getMessage())) {
				Toast.makeText(task.activity.getApplicationContext(),
						"无网络连接", Toast.LENGTH_LONG).show();
			} else
				Toast.makeText(task.activity.getApplicationContext(),
						"网络异常，稍后再试", Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
