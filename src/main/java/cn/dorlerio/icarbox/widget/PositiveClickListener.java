/*
 * Turns a button click into a call to the builder's positive listener, passing the dialog and
 * BUTTON_POSITIVE.
 */
package cn.dorlerio.icarbox.widget;

import android.content.DialogInterface;
import android.view.View;

class PositiveClickListener implements View.OnClickListener {
	final AlertDialogBuilder builder;
	private final CustomDialog dialog;

	PositiveClickListener(AlertDialogBuilder builder, CustomDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		builder.positiveListener.onClick(dialog,DialogInterface.BUTTON_POSITIVE);
	}

}
