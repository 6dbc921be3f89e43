/*
 * Dialog button handler that first closes the dialog and then asks the recorder activity to send
 * its recorded video, passing null as sendVideo's argument.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.content.DialogInterface;

@SuppressWarnings("unused")
class ConfirmSendVideoListener implements DialogInterface.OnClickListener {
	final EMChat_RecorderVideoActivity activity;
	ConfirmSendVideoListener(EMChat_RecorderVideoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.sendVideo(null);
	}
}
