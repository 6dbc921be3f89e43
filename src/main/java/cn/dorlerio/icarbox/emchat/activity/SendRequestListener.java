/*
 * Click handler for the send button of the friend-request dialog. It closes the dialog and checks
 * for a stored pending request for this phone. If none exists, it shows a progress dialog and
 * starts AddContactTask2 on a new thread.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.dorlerio.icarbox.emchat.domain.PhoneContact;

class SendRequestListener implements View.OnClickListener{
    final EMChat_AddPhoneContactActivity activity;
    private final Dialog dialog;
    private final PhoneContact contact;
    private final EditText text;
    SendRequestListener(EMChat_AddPhoneContactActivity activity, Dialog dialog, PhoneContact contact, EditText text){
        this.activity = activity;
        this.dialog = dialog;
        this.contact = contact;
        this.text = text;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        try {
            // When a pending request for the phone already exists, only an alert screen saying the
            // request was already sent is shown, and nothing goes to the server.
            if(activity.contactDbHelper.hasPendingInvite(contact.getPhone())){
                String desc = "已发送请求";

                activity.startActivity(new Intent(activity, EMChat_AlertDialog.class).putExtra("msg", desc));
            }else{
                // progressDialog is set on the activity before the thread starts because
                // AddSuccessRunnable and AddErrorRunnable dismiss it through this listener's
                // activity field.
                activity.progressDialog = new ProgressDialog(activity);
                activity.progressDialog.setMessage("正在发送请求...");
                activity.progressDialog.setCanceledOnTouchOutside(false);
                activity.progressDialog.show();
                new Thread(new AddContactTask2(this, contact, text)).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
