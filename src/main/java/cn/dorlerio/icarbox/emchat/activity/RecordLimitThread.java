/*
 * While recording, loops without sleeping and posts code 3 to close the voice panel whenever
 * `recordSeconds` reads 30.
 */
package cn.dorlerio.icarbox.emchat.activity;

class RecordLimitThread extends Thread {
	final EMChat_ChatActivity chatActivity;

	RecordLimitThread(EMChat_ChatActivity chatActivity) {
		this.chatActivity = chatActivity;
	}

	@Override
	public void run() {// 线程执行的方法
		try {
			while (chatActivity.isRecording == true) {
				if (chatActivity.recordSeconds == 30)
					chatActivity.handler.sendEmptyMessage(3);
			}
		} catch (Exception e) {
		}

	}

}
