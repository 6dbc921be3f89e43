package cn.dorlerio.icarbox.emchat.activity;

import android.content.Intent;

/**
 * The search found nobody: the list is emptied and the alert says so. Runs on the UI thread.
 */
class SearchResultEmptyTask implements Runnable {
	final ContactSearchTask task;

	SearchResultEmptyTask(ContactSearchTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		try {
			task.activity.progressDialog.dismiss();
			task.activity.newFriendsList.setAdapter(null);
			task.activity.startActivity(new Intent(task.activity, EMChat_AlertDialog.class).putExtra("msg", "用户不存在"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
