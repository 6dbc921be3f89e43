package cn.dorlerio.icarbox;

public class VideoClockThread extends Thread {
	final VideoActivity activity;

	public VideoClockThread(VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Never exits; an interrupt only prints a trace and the loop goes on.
		while (true) {
			try {
				activity.handler.sendEmptyMessage(2);
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
