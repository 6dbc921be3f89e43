/*
 * Opens a travel sub-screen from a menu tap: index 0 starts the hotel activity, 1 the dining one
 * and 2 the attraction one, each without a transition animation. Other indices do nothing, and any
 * failure to start is swallowed.
 */
package cn.dorlerio.icarbox;

import android.content.Intent;

import cn.dorlerio.icarbox.widget.OnItemClickListener;

class TravelMenuListener implements OnItemClickListener {
	final TravelActivity activity;
	
	
	
	TravelMenuListener(TravelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(int index) {
		try {
			if (index == 0) {
				Intent intent = new Intent(this.activity, TravelHotelActivity.class);
				this.activity.startActivity(intent);
				this.activity.overridePendingTransition(0, 0);
			}
			
			if (index == 1) {
				Intent intent = new Intent(this.activity, TravelDininActivity.class);
				this.activity.startActivity(intent);
				this.activity.overridePendingTransition(0, 0);										
			}
			
			if (index == 2) {
				Intent intent = new Intent(this.activity, TravelAttraActivity.class);
				this.activity.startActivity(intent);
				this.activity.overridePendingTransition(0, 0);										
			}
		} catch (Exception ex) {
			
		}
	}
}
