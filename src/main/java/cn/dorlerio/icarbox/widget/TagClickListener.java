/*
 * When the table has a check listener, passes it the bound item view's Integer tag, not the
 * clicked view's tag, then logs the view and the tag.
 */
package cn.dorlerio.icarbox.widget;

import android.util.Log;
import android.view.View;

class TagClickListener implements View.OnClickListener {
	final TravelNewTableView table;
	private final View itemView;

	TagClickListener(TravelNewTableView ft, View itemView) {
		this.table = ft;
		this.itemView = itemView;
	}

	@Override
	public void onClick(View v) {
		if (table.checkClickListener != null) {

			table.checkClickListener.onClick((Integer) itemView.getTag());

			String tag = itemView.getTag().toString();
			Log.d(table.tag, itemView.toString());
			Log.d(table.tag, tag.toString());
		}
	}

}
