/*
 * Posts code 4 to `ChatHandler` once a second while `isRecording` is true. A last tick may arrive
 * after it turns false, and `ChatHandler` answers that tick by showing "00:00".
 */
package cn.dorlerio.icarbox.emchat.activity;

class RecordTimerRunnable implements Runnable {
	final EMChat_ChatActivity chatActivity;

	RecordTimerRunnable(EMChat_ChatActivity chatActivity) {
		this.chatActivity = chatActivity;
	}

	@Override
	public void run() {
		while (chatActivity.isRecording) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			chatActivity.handler.sendEmptyMessage(4);
		}
	}

}
