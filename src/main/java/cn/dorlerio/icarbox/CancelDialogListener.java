package cn.dorlerio.icarbox;

import android.app.Dialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {
	private final Dialog dialog;
	final TravelNewActivity activity;

	CancelDialogListener(TravelNewActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	/**
	 * Only closes the dialog; nothing is changed or saved.
	 */
	public void onClick(View view) {
		dialog.dismiss();
	}
}
