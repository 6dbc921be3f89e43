/*
 * Loops while activity.recording is true, sleeping one second and then sending message 1 to
 * uiHandler. The flag is read only before each sleep, so one tick can follow a stop, and
 * RecorderHandler drops that tick.
 */
package cn.dorlerio.icarbox.emchat.activity;

@SuppressWarnings("unused")
class RecordingTimerRunnable implements Runnable{
	final EMChat_RecorderVideoActivity activity;

	RecordingTimerRunnable(EMChat_RecorderVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 通过handler发消息来在mainUI上显示录制过程
		while (activity.recording) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// 发送消息给handler
			activity.uiHandler.sendEmptyMessage(1);
		}
	}
	
}
