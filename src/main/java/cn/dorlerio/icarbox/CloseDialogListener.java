package cn.dorlerio.icarbox;

import android.app.Dialog;
import android.view.View;

class CloseDialogListener implements View.OnClickListener {
	private final Dialog dialog;
	final TravelNewActivity activity;

	CloseDialogListener(TravelNewActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	/**
	 * Only closes the dialog; nothing is saved or refreshed.
	 */
	public void onClick(View view) {
		// 关闭对话框
		dialog.dismiss();
	}
}
