package cn.dorlerio.icarbox;

import android.util.Log;

import cn.dorlerio.icarbox.widget.OnTagLongClickListener;

class DininSelectListener implements OnTagLongClickListener {
	final TravelNewActivity activity;

	DininSelectListener(TravelNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLongClick(final int index) {
		try {
			int dininCount = theApp.getDininList().size();
			// Long clicks outside 0 to size-1 do nothing; the menu gets the same index and the
			// type tag Dinin.
			if (index >= 0 && index < dininCount) {
				activity.travelInfo = theApp.getDininList().get(index);
				Log.d(activity.className, activity.travelInfo.getFirst());
				String category = activity.getString(R.string.travel_dinin);
				String name = activity.travelInfo.getFirst();
				String tel = activity.travelInfo.getSecond();
				activity.showItemMenu(activity.context, category, name, tel,
						"Dinin", index);
			}
		} catch (Exception e) {
		}
	}
}
