package cn.dorlerio.icarbox;

import android.util.Log;

import cn.dorlerio.icarbox.widget.OnTagLongClickListener;

class HotelSelectListener implements OnTagLongClickListener {
	final TravelNewActivity activity;

	HotelSelectListener(TravelNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLongClick(final int index) {
		try {
			// travelInfo is replaced before the menu is shown; any exception ends the call without
			// a menu.
			activity.travelInfo = theApp.getHotelList().get(index);
			Log.d(activity.className, activity.travelInfo.getFirst());
			String category = activity.getString(R.string.travel_hotel);
			String name = activity.travelInfo.getFirst();
			String tel = activity.travelInfo.getSecond();
			activity.showItemMenu(activity.context, category, name, tel,
					"Hotel", index);
		} catch (Exception e) {
		}
	}
}
