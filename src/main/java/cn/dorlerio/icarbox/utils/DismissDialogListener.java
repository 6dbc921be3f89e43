/*
 * Button listener that only dismisses the dialog and leaves the ApkDownloader it holds untouched.
 */
package cn.dorlerio.icarbox.utils;

import android.content.DialogInterface;

class DismissDialogListener implements android.content.DialogInterface.OnClickListener {
    DismissDialogListener(ApkDownloader apkdownloader) {
    	owner = apkdownloader;
    }

    @Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	final ApkDownloader owner;
}
