/*
 * Opens the group detail screen for the tapped row, reaching the activity through
 * updater.loader.activity. The group object at the tapped position is sent as the Serializable
 * extra "groupinfo". Any failure, such as a position outside the list or a failed cast, is caught
 * and only logged.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings({ "rawtypes", "unused" })
class GroupItemClickListener implements AdapterView.OnItemClickListener{
	final GroupsLoadedUpdater updater;
	private final List groups;
	GroupItemClickListener(GroupsLoadedUpdater updater, List groups) {
		this.updater = updater;
		this.groups = groups;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long arg3) {
		// 进入群组信息页面
		try {
			updater.loader.activity.startActivity(
					new Intent(updater.loader.activity, EMChat_GroupSimpleDetailActivity.class)
					.putExtra(
							"groupinfo",
							(Serializable) groups.get(position)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
