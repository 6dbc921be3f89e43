package cn.dorlerio.icarbox;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

class ConfirmDialogListener implements View.OnClickListener {
	private final Dialog dialog;
	private final Context context;
	private final String detail;
	private final String name;
	final TravelNewActivity activity;

	ConfirmDialogListener(TravelNewActivity activity, Context context,
			String name, String detail, Dialog dialog) {
		this.activity = activity;
		this.context = context;
		this.name = name;
		this.detail = detail;
		this.dialog = dialog;
	}

	/**
	 * Opens the contact dialog for this name and detail first, then closes the dialog that held
	 * the button.
	 */
	public void onClick(View view) {
		activity.showContactDialog(context, name, detail);
		dialog.dismiss();
	}
}
