/*
 * Runs on the UI thread: closes the search dialog and puts a new NewFriendsAdapter over the
 * activity's results into the list. Any exception is printed and swallowed.
 */
package cn.dorlerio.icarbox.emchat.activity;

import cn.dorlerio.icarbox.emchat.chat.NewFriendsAdapter;

/**
 * Shows the users the search found. Runs on the UI thread.
 */
class SearchResultFoundTask implements Runnable {
	final ContactSearchTask task;

	SearchResultFoundTask(ContactSearchTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		try {
			task.activity.progressDialog.dismiss();
			task.activity.adapter = new NewFriendsAdapter(task.activity, task.activity.results);
			task.activity.newFriendsList.setAdapter(task.activity.adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
