/*
 * Opens the activity's travel dialog with the stored phone string, then dismisses the dialog this
 * button belongs to.
 */
package cn.dorlerio.icarbox;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

class CallClickListener implements View.OnClickListener {
    private final Context context;
    private final String phone;
    private final Dialog dialog;
    final TravelNewActivity activity;
    CallClickListener(TravelNewActivity activity,Context context, String phone, Dialog dialog){
        this.activity =activity;
        this.context = context;
        this.phone = phone;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View arg0) {
        // The next dialog is shown before this one is dismissed.
        activity.showTravelDialog(context, phone);
        dialog.dismiss();
    }
}
