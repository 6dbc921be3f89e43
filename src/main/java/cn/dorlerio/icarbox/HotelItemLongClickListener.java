/*
 * For a long press on a hotel row with a valid index, makes that hotel entry the activity's
 * contact and shows the table's context menu. Any other position, and any exception, is ignored.
 */
package cn.dorlerio.icarbox;

import android.util.Log;

import cn.dorlerio.icarbox.widget.OnItemLongClickListener;

/**
 * 预订长按监听器
 */
class HotelItemLongClickListener implements OnItemLongClickListener {
    final TravelHotelActivity activity;
    HotelItemLongClickListener(TravelHotelActivity activity){
        this.activity = activity;
    }
    @Override
    public void onItemLongClick(int position) {
        try {
            int num = theApp.getHotelList().size();
            if (position >= 0 && position < num) {
                activity.contact = theApp.getHotelList().get(position);
                Log.d("TravelHotelActivity", activity.contact.getFirst());
                activity.table.showContextMenu();
            }
        } catch (Exception e) {
        }
    }
}
