package cn.dorlerio.icarbox;

/**
 * One tick of the recorder's 200 ms amplitude poll; updateVolume queues the next one.
 */
class VolumeUpdater implements Runnable {
	final RecorderActivity activity;

	VolumeUpdater(RecorderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.updateVolume();
	}
}
