/*
 * On a long press in the Dinin table with a valid index, makes that entry of theApp's dining list
 * the activity's contact, logs its name and opens the table's context menu. Invalid positions and
 * exceptions are ignored.
 */
package cn.dorlerio.icarbox;

import android.util.Log;

import cn.dorlerio.icarbox.widget.OnItemLongClickListener;

/**
 * 餐饮长按监听器
 */
class DininItemLongClickListener implements OnItemLongClickListener {
    final TravelDininActivity activity;

    DininItemLongClickListener(TravelDininActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemLongClick(int position) {
        try {
            int num = theApp.getDininList().size();
            if (position >= 0 && position < num) {
                activity.contact = theApp.getDininList().get(position);
                Log.d(activity.tag, activity.contact.getFirst());
                activity.table.showContextMenu();
            }
        } catch (Exception e) {
        }
    }
}
