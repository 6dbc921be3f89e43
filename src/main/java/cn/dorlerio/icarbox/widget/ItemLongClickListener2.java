/*
 * Forwards a long press on an item to the table's long-click listener with the view's Integer tag.
 */
package cn.dorlerio.icarbox.widget;

import android.util.Log;
import android.view.View;

class ItemLongClickListener2 implements View.OnLongClickListener {
	final TravelNewTableView table;

	ItemLongClickListener2(TravelNewTableView tbv) {
		this.table = tbv;
	}

	@Override
	public boolean onLongClick(View v) {
		if (table.tbvLongClickListener != null) {
			table.tbvLongClickListener.onLongClick((Integer) v.getTag());
			Log.d(table.tag, v.toString());
		}
		// Returning true consumes the long press even with no listener set, so no click follows
		// it.
		return true;
	}

}
