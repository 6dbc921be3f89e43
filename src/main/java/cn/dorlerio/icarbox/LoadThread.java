package cn.dorlerio.icarbox;

/**
 * Scans the audio directory for the recordings player off the UI thread.
 */
class LoadThread extends Thread {
	final AudioNewPlayerActivity activity;

	LoadThread(AudioNewPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			activity.loadPlaylist(true);
		} catch (Exception e) {
		} finally {
			// Sent even when loading fails, so the adapter is always set and the dialog dismissed.
			activity.handler.sendEmptyMessage(2);

			if (activity.loadingDialog != null) {
				activity.loadingDialog.dismiss();
			}
		}
	}
}
