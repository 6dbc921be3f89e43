/*
 * Cancel listener for ApkDownloader dialogs: it dismisses the dialog and sets the owner's
 * cancelled field to true.
 */
package cn.dorlerio.icarbox.utils;

import android.content.DialogInterface;

class CancelDialogListener implements android.content.DialogInterface.OnCancelListener {
    CancelDialogListener(ApkDownloader apkdownloader) {
    	owner  = apkdownloader;
    }

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		owner.cancelled = true;
	}
	final ApkDownloader owner;
}
