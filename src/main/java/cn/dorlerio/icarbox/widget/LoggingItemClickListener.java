/*
 * Forwards a click to the table's item click listener with the clicked view's Integer tag, then
 * logs the view.
 */
package cn.dorlerio.icarbox.widget;

import android.util.Log;
import android.view.View;

class LoggingItemClickListener implements View.OnClickListener {
	final TravelNewTableView table;

	LoggingItemClickListener(TravelNewTableView tbv) {
		this.table = tbv;
	}

	@Override
	public void onClick(View v) {
		if (table.tbvClickListener != null) {
			table.tbvClickListener.onClick((Integer) v.getTag());
			Log.d(table.tag, v.toString());
		}
	}

}
