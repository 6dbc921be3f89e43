/*
 * Button listener that dismisses the dialog and then calls startDownload on the owning
 * ApkDownloader.
 */
package cn.dorlerio.icarbox.utils;

import android.content.DialogInterface;

class PositiveDialogListener implements android.content.DialogInterface.OnClickListener {
    PositiveDialogListener(ApkDownloader apkdownloader) {
    	owner = apkdownloader;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.startDownload();
	}
	final ApkDownloader owner;
}
