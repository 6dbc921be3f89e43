package cn.dorlerio.icarbox;

import android.content.DialogInterface;

/**
 * Dialog click handler that changes no state for any button.
 */
class VideoDialogClickListener implements DialogInterface.OnClickListener {
	final VideoActivity activity;

	VideoDialogClickListener(VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
