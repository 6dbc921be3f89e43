/*
 * Handles the confirm button of the add-contact dialog. It closes the dialog, then checks the
 * target phone number in a fixed order: first against the signed-in chat username, then the
 * in-memory contact map, then pending invites in the contact database. The first match opens an
 * alert activity with its message. Only when none match does it show a progress dialog and start
 * an AddContactTask thread.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.dorlerio.icarbox.comm.User;
import cn.dorlerio.icarbox.theApp;

class AddContactConfirmListener implements android.view.View.OnClickListener {

	final EMChat_AddContactActivity activity;
	private final Dialog dialog;
	private final User user;
	private final EditText text;
	
	AddContactConfirmListener(EMChat_AddContactActivity activity, Dialog dialog, User user, EditText text) {
		this.activity = activity;
		this.dialog = dialog;
		this.user = user;
		this.text = text;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		try {
			// The checks run in this order, so adding one's own number always gets the self-add
			// alert, even if that number is also a contact.
			if (theApp.getChatUsername().equals(user.getUserPhoneNum()))
				activity.startActivity(new Intent(activity, EMChat_AlertDialog.class).putExtra("msg", "不能添加自己"));
			else if (theApp.getContactMap().containsKey(user.getUserPhoneNum()))
				activity.startActivity(new Intent(activity, EMChat_AlertDialog.class).putExtra("msg", "此用户已是你的好友"));
			else if (activity.contactDbHelper.hasPendingInvite(user.getUserPhoneNum()))
				activity.startActivity(new Intent(activity, EMChat_AlertDialog.class).putExtra("msg", "已发送请求"));
			else {
				// The progress dialog is stored on the activity so the success and failure tasks
				// can reach it later and dismiss it.
				activity.progressDialog = new ProgressDialog(activity);
				activity.progressDialog.setMessage("正在发送请求...");
				activity.progressDialog.setCanceledOnTouchOutside(false);
				activity.progressDialog.show();
				new Thread(new AddContactTask(this, user, text)).start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
