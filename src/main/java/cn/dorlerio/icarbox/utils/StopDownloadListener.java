/*
 * Finish button of the download dialog. Thread.interrupted reads and clears the calling thread's
 * interrupt flag; when that flag was clear, the shared thread reference is set to null, and then
 * the dialog closes.
 */
package cn.dorlerio.icarbox.utils;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class StopDownloadListener implements OnClickListener {

	private final Dialog dialog;

	StopDownloadListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		boolean flag = Thread.interrupted();
		if (flag == false) {
			flag = Thread.interrupted();
			UpdateUtils.downloadThread = null;
		}
		dialog.dismiss();
	}
}
