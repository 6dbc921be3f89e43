/*
 * Click handler that closes the dialog it was built with; the stored activity reference is not
 * used by the click.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener{
    final EMChat_AddPhoneContactActivity activity;
    private final Dialog dialog;
    DismissDialogListener(EMChat_AddPhoneContactActivity activity, Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
