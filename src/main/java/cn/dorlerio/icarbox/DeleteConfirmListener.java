package cn.dorlerio.icarbox;

import android.content.DialogInterface;

/**
 * Confirms the delete dialog of the recordings player: playback stops, the long-pressed file is
 * deleted, then the list reloads.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final AudioNewPlayerActivity activity;

	DeleteConfirmListener(AudioNewPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			activity.stop();
			activity.deleteAudioFile(activity.longPressPath);
			activity.showLoadingAndLoad();
		} catch (Exception e) {
		}
	}
}
