/*
 * Delivers text to the handler as message 23 after delayMillis, and the handler passes it to
 * speak.
 */
package cn.dorlerio.icarbox;

import android.os.Message;

	class DelayedStringMessageThread extends Thread {
		
		final MainActivity activity;
		private final String text;
		private final long delayMillis;
		
		DelayedStringMessageThread(MainActivity activity, String text, long delayMillis) {
			
			this.activity = activity;
			this.text = text;
			this.delayMillis = delayMillis;
		}
		
		@Override
		public void run() {
			
			try {
				Thread.sleep(delayMillis);
			} catch (Exception e) {
			} finally {
				// Posted from finally, so an interrupted sleep still delivers the text, only
				// earlier.
				Message myMessage = activity.handler.obtainMessage();
				myMessage.obj = text;
				myMessage.what = 23;
				activity.handler.sendMessage(myMessage);
			}
		}
	}
