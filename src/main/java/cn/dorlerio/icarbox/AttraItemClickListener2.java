package cn.dorlerio.icarbox;

import android.util.Log;

import cn.dorlerio.icarbox.widget.OnTagSelectListener;

class AttraItemClickListener2 implements OnTagSelectListener {
    final TravelNewActivity activity;

    AttraItemClickListener2(TravelNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final int index) {
        try {
            int attraCount = theApp.getAttractionList().size();
            // Indexes outside 0 to size-1 are ignored, so no menu opens for them.
            if (index >= 0 && index < attraCount) {
                // travelInfo keeps this item after the call; the play and long-click listeners
                // write the same field.
                activity.travelInfo = theApp.getAttractionList().get(index);
                Log.d(activity.className, activity.travelInfo.getFirst());
                String category = activity.getString(R.string.travel_attra);
                String name = activity.travelInfo.getFirst();
                String tel = activity.travelInfo.getSecond();
                activity.showItemMenu(activity.context, category, name, tel,
                        "Attra", index);
            }
        } catch (Exception e) {}
    }
}
