/*
 * Download button of the version dialog: it closes that dialog and opens the progress dialog,
 * which starts the download from the address fetched in showVersionDialog (passed here as
 * remoteInfo), with updateInfo giving the version and the expected size.
 */
package cn.dorlerio.icarbox.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

import cn.dorlerio.icarbox.comm.MessageInfo;

class DownloadStartListener implements OnClickListener {

	private final Dialog dialog;
	private final Activity activity;
	private final MessageInfo updateInfo;
	private final String remoteInfo;

	DownloadStartListener(Dialog dialog, Activity activity, MessageInfo updateInfo, String remoteInfo) {
		this.dialog = dialog;
		this.activity = activity;
		this.updateInfo = updateInfo;
		this.remoteInfo = remoteInfo;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		UpdateUtils.showDownloadDialog(activity, updateInfo, remoteInfo);
	}
}
