/*
 * Background task that fetches all public groups from the server, a slow call kept off the UI
 * thread. It then posts GroupsLoadedUpdater with the list. On an EaseMobException it posts
 * HideProgressRunnable instead, so the progress bar still goes away.
 */
package cn.dorlerio.icarbox.emchat.activity;

import com.easemob.chat.EMGroupInfo;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

import java.util.List;

@SuppressWarnings("unused")
class PublicGroupsLoader implements Runnable {
	final EMChat_PublicGroupsActivity activity;

	PublicGroupsLoader(EMChat_PublicGroupsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			List<EMGroupInfo> grouplist = EMGroupManager.getInstance()
					.getAllPublicGroupsFromServer();

			// UI线程不能做耗时的操作
			activity.runOnUiThread(new GroupsLoadedUpdater(this, grouplist));
		} catch (EaseMobException e) {
			e.printStackTrace();
			activity.runOnUiThread(new HideProgressRunnable(this));
		}

	}
}
