/*
 * Turns a button click into a call to the builder's negative listener, passing the dialog and
 * BUTTON_NEGATIVE.
 */
package cn.dorlerio.icarbox.widget;

import android.content.DialogInterface;
import android.view.View;

class NegativeClickListener implements View.OnClickListener {
	final AlertDialogBuilder builder;
	private final CustomDialog dialog;

	NegativeClickListener(AlertDialogBuilder builder, CustomDialog dialog) {
		this.builder=builder;
		this.dialog=dialog;
	}

	@Override
	public void onClick(View v) {
		builder.negativeListener.onClick(dialog,DialogInterface.BUTTON_NEGATIVE);
	}

}
