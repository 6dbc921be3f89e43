/*
 * Cancel button of the download dialog: it raises the shared cancel flag, which the download loop
 * checks before each read, then closes the dialog.
 */
package cn.dorlerio.icarbox.utils;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class CancelDownloadListener implements OnClickListener {

	private final Dialog dialog;

	CancelDownloadListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		UpdateUtils.downloadCancelled = true;
		dialog.dismiss();
	}
}
