package cn.dorlerio.icarbox;

/**
 * Waits briefly after the recorder screen is created, then has the handler refresh the wave
 * images (message 2) so they match the idle level.
 */
class BackgroundInitThread extends Thread {
	final RecorderActivity activity;

	BackgroundInitThread(RecorderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(100);
			activity.handler.sendEmptyMessage(2);
		} catch (Exception e) {
		}
	}
}
