/*
 * Posts code 4 to the activity's handler once a second, reaching the activity through the
 * long-click listener. It stops when `isRecording` turns false.
 */
package cn.dorlerio.icarbox.emchat.activity;

class VoiceTimerRunnable implements Runnable {
	final VoiceRecordLongClickListener voiceLongClick;

	VoiceTimerRunnable(VoiceRecordLongClickListener voiceLongClick) {
		this.voiceLongClick = voiceLongClick;
	}

	@Override
	public void run() {
		while (voiceLongClick.chatActivity.isRecording) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			voiceLongClick.chatActivity.handler.sendEmptyMessage(4);
		}
	}
}
