package cn.dorlerio.icarbox;

class VideoTimerRunnable implements Runnable {
	final VideoActivity activity;

	VideoTimerRunnable(VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// recording is read before each 1 s sleep, so one extra tick may follow stop; the handler
		// drops it.
		while (activity.recording) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			activity.handler.sendEmptyMessage(1);
		}
	}
}
