/*
 * After 500 ms posts message 13, which the handler answers by calling stopTonePlay.
 */
package cn.dorlerio.icarbox;

	class DelayedRefreshThread extends Thread {
		
		final MainActivity activity;
		
		DelayedRefreshThread(MainActivity activity) {
			
			this.activity = activity;
		}
		
		@Override
		public void run() {
		
			try {
				Thread.sleep(500);
				activity.handler.sendEmptyMessage(13);
			} catch (Exception e) {
			}
		}
	}
