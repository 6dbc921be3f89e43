/*
 * Forwards a click to the table's item click listener, if set, passing the clicked view's tag as
 * an Integer index.
 */
package cn.dorlerio.icarbox.widget;

import android.view.View;

class ItemClickListener2 implements View.OnClickListener {
	
	final TravelNewTableView table;

	ItemClickListener2(TravelNewTableView tbv) {
		this.table=tbv;
	}

	@Override
	public void onClick(View view) {
		if (table.tbvClickListener != null) {
			table.tbvClickListener.onClick((Integer) view.getTag());
		}
	}

}
