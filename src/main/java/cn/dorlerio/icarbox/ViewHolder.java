/*
 * Holds the views of one feedback list row, so LeaveMessageAdapter can rebind a recycled row
 * without looking them up again.
 */
package cn.dorlerio.icarbox;

import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder {
	
	final LeaveMessageAdapter adapter;
	TextView titleView = null;
	TextView timeView = null;
	TextView hintView = null;
	LinearLayout layout = null;
	
	ViewHolder(LeaveMessageAdapter adapter) {
		this.adapter = adapter;
	}
	
}
