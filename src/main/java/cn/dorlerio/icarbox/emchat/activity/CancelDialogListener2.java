/*
 * Closes the given dialog on click and does nothing else.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.app.Dialog;
import android.view.View;

class CancelDialogListener2 implements View.OnClickListener {
	final EMChat_AddContactActivity activity;
	private final Dialog dialog;
	
	CancelDialogListener2(EMChat_AddContactActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
