package cn.dorlerio.icarbox;

import android.util.Log;

import cn.dorlerio.icarbox.widget.OnTagLongClickListener;

class AttraSelectListener implements OnTagLongClickListener {
	final TravelNewActivity activity;

	AttraSelectListener(TravelNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLongClick(final int index) {
		try {
			int attraCount = theApp.getAttractionList().size();
			// Long clicks outside 0 to size-1 do nothing; the menu gets the same index and the
			// type tag Attra.
			if (index >= 0 && index < attraCount) {
				activity.travelInfo = theApp.getAttractionList().get(index);
				Log.d(activity.className, activity.travelInfo.getFirst());
				String category = activity.getString(R.string.travel_attra);
				String name = activity.travelInfo.getFirst();
				String tel = activity.travelInfo.getSecond();
				activity.showItemMenu(activity.context, category, name, tel,
						"Attra", index);
			}
		} catch (Exception e) {
		}
	}
}
