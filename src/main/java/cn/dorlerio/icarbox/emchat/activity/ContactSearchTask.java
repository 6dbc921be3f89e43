/*
 * Runs a user search off the UI thread. It stores UserApi.findUsers results for the activity's
 * keyword in the activity's results, then posts SearchResultFoundTask or SearchResultEmptyTask, or
 * SearchErrorTask with the exception, on the UI thread.
 */
package cn.dorlerio.icarbox.emchat.activity;

import cn.dorlerio.icarbox.net.UserApi;

class ContactSearchTask implements Runnable
{
	ContactSearchTask(EMChat_AddContactActivity activity)
	{
		this.activity = activity;
	}

	public void run()
	{
		try
		{
			UserApi ua = new UserApi(this.activity);
			this.activity.results = ua.findUsers(this.activity.keyword);
			if (this.activity.results.size() != 0) {
				this.activity.runOnUiThread(new SearchResultFoundTask(this));
			} else {
				this.activity.runOnUiThread(new SearchResultEmptyTask(this));
			}
		}
		catch (Exception e) {
			this.activity.runOnUiThread(new SearchErrorTask(this, e));
		}
	}
	
	final EMChat_AddContactActivity activity;
}
