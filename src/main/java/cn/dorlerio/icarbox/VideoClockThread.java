package cn.dorlerio.icarbox;

public class VideoClockThread extends Thread {
	final VideoActivity activity;

	public VideoClockThread(VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Ends on interrupt, which VideoActivity sends at onDestroy.
		while (true) {
			try {
				activity.handler.sendEmptyMessage(2);
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
				return;
			}
		}
	}
}
