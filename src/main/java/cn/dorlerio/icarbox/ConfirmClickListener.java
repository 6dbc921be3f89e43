/*
 * Saves the name, phone and detail captured at construction as the default travel entry through
 * TravelNewActivity.saveDefaultTravel, then closes the dialog. The values are final, so edits made
 * in the dialog after the listener is built are not picked up.
 */
package cn.dorlerio.icarbox;

import android.app.Dialog;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    private final Dialog dialog;
    private final String detail;
    private final String name;
    private final String phone;
    final TravelNewActivity activity;
    ConfirmClickListener(TravelNewActivity activity,String name,String phone ,String detail ,   Dialog dialog){
        this.activity = activity;
        this.name =name;
        this.phone =phone;
        this.detail = detail;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View arg0) {
        activity.saveDefaultTravel(name, phone, detail);
        dialog.dismiss();
    }
}
