/*
 * Runs on the UI thread after PublicGroupsLoader has fetched the public groups. It hides the
 * progress bar and sets a GroupListAdapter over the fetched list. It then attaches
 * GroupItemClickListener with the same list, so a tapped position indexes the group shown in that
 * row.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.view.View;

import java.util.List;

@SuppressWarnings({ "unused", "rawtypes", "unchecked" })
class GroupsLoadedUpdater implements Runnable {
	final PublicGroupsLoader loader;
	private final List groups;
	GroupsLoadedUpdater(PublicGroupsLoader loader, List groups) {
		this.loader = loader;
		this.groups=  groups;
	}
	@Override
	public void run() {
		try {
			loader.activity.progressBar.setVisibility(View.INVISIBLE);
			// 设置adapter
			loader.activity.listView.setAdapter(new GroupListAdapter(loader.activity,
					loader.activity, 1, groups));
			loader.activity.listView.setOnItemClickListener(new GroupItemClickListener(this,
					groups));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
