/*
 * Dialog button handler for the recorder activity whose click runs no code, so pressing that
 * button changes no recording state.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.content.DialogInterface;

@SuppressWarnings("unused")
class DialogDismissListener implements DialogInterface.OnClickListener {
	final EMChat_RecorderVideoActivity activity;

	DialogDismissListener(EMChat_RecorderVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 不做任何处理
	}
}
