package cn.dorlerio.icarbox;

import android.util.Log;

import cn.dorlerio.icarbox.widget.OnTagSelectListener;

class DininItemClickListener2 implements OnTagSelectListener {
    final TravelNewActivity activity;

    DininItemClickListener2(TravelNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final int index) {
        try {
            int dininCount = theApp.getDininList().size();
            // Indexes outside 0 to size-1 are ignored, so no menu opens for them.
            if (index >= 0 && index < dininCount) {
                // travelInfo keeps this item after the call; the play and long-click listeners
                // write the same field.
                activity.travelInfo = theApp.getDininList().get(index);
                Log.d(activity.className, activity.travelInfo.getFirst());
                String category = activity.getString(R.string.travel_dinin);
                String name = activity.travelInfo.getFirst();
                String tel = activity.travelInfo.getSecond();
                activity.showItemMenu(activity.context, category, name, tel,
                        "Dinin", index);
            }
        } catch (Exception e) {}
    }
}
