/*
 * Toggles an expandable-list group when its row layout is tapped. It reads the group index from
 * the view's Integer tag and the current state from the adapter's expandedStates, then flips both
 * the list and that stored flag. The index must be below the size of expandedStates, or get
 * throws.
 */
package cn.dorlerio.icarbox;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

class GroupClickListener implements View.OnClickListener {
	final SpeechListAdapter adapter;
	
	private final ViewGroup parent;
	
	
	
	GroupClickListener(SpeechListAdapter adapter, ViewGroup parent) {
		this.adapter = adapter;
		this.parent = parent;
	}

	@Override
	public void onClick(View view) {
		int position = ((Integer) view.getTag());
		ExpandableListView listView = 
				((ExpandableListView) this.parent);
		
		boolean expanded = this.adapter.expandedStates.get(position);
		// From API 14 the overload with the animate flag is used; older versions call plain
		// expandGroup.
		if (Build.VERSION.SDK_INT >= 14) {
			if (expanded == true) {
				listView.collapseGroup(position);
				this.adapter.expandedStates.set(position, false);	
			}
			else {
				listView.expandGroup(position, true);
				this.adapter.expandedStates.set(position, true);
			}
		} else {
			if (expanded == true) {
				listView.collapseGroup(position);
				this.adapter.expandedStates.set(position, false);	
			}
			else {
				listView.expandGroup(position);
				this.adapter.expandedStates.set(position, true);
			}
		}
	}
}
