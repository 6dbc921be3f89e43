/*
 * When a group of the activity's suggestion list collapses, shrinks the list's height for that
 * group and then resizes the list view to fit its content.
 */
package cn.dorlerio.icarbox;

import android.widget.ExpandableListView;

import cn.dorlerio.icarbox.utils.ListHeightUtils;

class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
	final SpeechSdkActivity activity;
	
	
	
	GroupCollapseListener(SpeechSdkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGroupCollapse(int groupPosition) {
		ListHeightUtils.shrinkExpandableListHeight(
				this.activity.suggestionList, groupPosition);
		ListHeightUtils.fitListViewToContent(
				this.activity.suggestionList);
	}
}
