package cn.dorlerio.icarbox.utils;

import android.content.DialogInterface;

/**
 * Negative-button handler that only closes the dialog.
 */
class DismissClickListener implements DialogInterface.OnClickListener {
	DismissClickListener() {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
