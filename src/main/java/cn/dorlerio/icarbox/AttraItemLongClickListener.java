/*
 * On a long press in the Attra table, makes the matching entry of theApp's attraction list the
 * activity's current contact and opens the table's context menu, so the menu's actions apply to
 * that entry.
 */
package cn.dorlerio.icarbox;

import android.util.Log;

import cn.dorlerio.icarbox.widget.OnItemLongClickListener;

/**
 * 汽车服务长按监听器
 */
class AttraItemLongClickListener implements OnItemLongClickListener {
    final TravelAttraActivity activity;

    AttraItemLongClickListener(TravelAttraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemLongClick(int position) {
        try {
            int num = theApp.getAttractionList().size();
            // Positions outside 0..size-1 and any exception are ignored, so no menu appears.
            if (position >= 0 && position < num) {
                activity.contact = theApp.getAttractionList().get(position);
                Log.d("TravelAttraActivity", activity.contact.getFirst());
                activity.table.showContextMenu();
            }
        } catch (Exception e) {
        }
    }
}
