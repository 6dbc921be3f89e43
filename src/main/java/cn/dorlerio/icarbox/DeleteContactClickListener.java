/*
 * Removes the entry at a fixed index from one of theApp's three shared lists, chosen by type, then
 * saves preferences, closes the dialog and redraws the activity's tables. An unknown type leaves
 * every list untouched and shows a failure toast.
 */
package cn.dorlerio.icarbox;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import cn.dorlerio.icarbox.utils.UiHelper;

/**
 * 删除电话单击监听器
 */
class DeleteContactClickListener implements View.OnClickListener {

    private final String type;
    /**
     * The index is captured when the dialog is built and must still be valid at click time;
     * remove(int) shifts the later entries down by one.
     */
    private final int position;
    private final Dialog dialog;
    private final Context context;
    final TravelNewActivity activity;
    DeleteContactClickListener(TravelNewActivity activity,String type,int position , Dialog dialog , Context context){
        this.activity  = activity;
        this.type= type;
        this.position = position;
        this.dialog  =  dialog;
        this.context = context;
    }
    @Override
    public void onClick(View v) {
        if (type.equals("Hotel")) {
            // Removal comes before the save, so the stored preferences hold the shorter list.
            theApp.getHotelList().remove(position);
            theApp.savePreferences();
            dialog.dismiss();
            activity.refreshTables();
        } else if (type.equals("Dinin")) {
            theApp.getDininList().remove(position);
            theApp.savePreferences();
            dialog.dismiss();
            activity.refreshTables();
        } else if (type.equals("Attra")) {
            theApp.getAttractionList().remove(position);
            theApp.savePreferences();
            dialog.dismiss();
            activity.refreshTables();
        } else {
            UiHelper.showToast(context, "删除失败");
        }
    }
}
