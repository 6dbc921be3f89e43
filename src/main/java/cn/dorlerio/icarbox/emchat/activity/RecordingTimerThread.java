/*
 * Thread that sends message 2 to uiHandler at once and then every second, so the clock display
 * stays current. Interrupting it is the only way the loop ends, through the return in the catch.
 */
package cn.dorlerio.icarbox.emchat.activity;

@SuppressWarnings({ "unused", "static-access" })
public class RecordingTimerThread extends Thread {
	final EMChat_RecorderVideoActivity activity;

	public RecordingTimerThread(EMChat_RecorderVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 被中断后结束循环
		while (true) {
			try {
				while (true) {
					// 向主ui发送消息以更新时间
					activity.uiHandler.sendEmptyMessage(2);
					// 休眠1秒
					Thread.sleep(1000);
				}
			} catch (InterruptedException exception) {
				exception.printStackTrace();
				return;
			}
		}
	}
}
