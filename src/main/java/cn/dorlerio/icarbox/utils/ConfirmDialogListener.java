/*
 * Button listener that dismisses an ApkDownloader dialog and sets its cancelled field to true,
 * exactly as a cancel does.
 */
package cn.dorlerio.icarbox.utils;

import android.content.DialogInterface;

class ConfirmDialogListener implements android.content.DialogInterface.OnClickListener {
    ConfirmDialogListener(ApkDownloader apkdownloader) {
    	owner = apkdownloader;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.cancelled = true;		
	}
	final ApkDownloader owner;
}
