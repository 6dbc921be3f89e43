/*
 * Click handler bound to one item view: logs the table's index, then passes the item view's
 * Integer tag to the table's check listener and logs both.
 */
package cn.dorlerio.icarbox.widget;

import android.util.Log;
import android.view.View;

class DebugTagClickListener implements View.OnClickListener {
	final TravelNewTableView table;
	private final View itemView;

	DebugTagClickListener(TravelNewTableView ft, View itemView) {
		this.table = ft;
		this.itemView = itemView;
	}

	@Override
	public void onClick(View v) {
		Log.e("asdfasdfasdf", String.valueOf(table.index));
		if (table.checkClickListener != null) {

			// Reads the tag of the bound item view, not of the clicked view v.
			table.checkClickListener.onClick((Integer) itemView.getTag());

			String tag = itemView.getTag().toString();
			Log.d(table.tag, itemView.toString());
			Log.d(table.tag, tag.toString());
		}
	}

}
