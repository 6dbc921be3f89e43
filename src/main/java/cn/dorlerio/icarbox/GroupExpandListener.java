/*
 * When a group of the suggestion list expands, grows the list's height for that group and then
 * refits the list view to its content.
 */
package cn.dorlerio.icarbox;

import android.widget.ExpandableListView;

import cn.dorlerio.icarbox.utils.ListHeightUtils;

class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
	final SpeechSdkActivity activity;
	
	
	
	GroupExpandListener(SpeechSdkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		ListHeightUtils.growExpandableListHeight(
				this.activity.suggestionList, groupPosition);
		ListHeightUtils.fitListViewToContent(
				this.activity.suggestionList);
	}
}
