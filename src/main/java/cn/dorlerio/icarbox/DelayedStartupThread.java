/*
 * After 100 ms posts message 17, which the handler answers by calling preloadData on the activity.
 */
package cn.dorlerio.icarbox;

	class DelayedStartupThread extends Thread {
		
		final MainActivity activity;
		
		DelayedStartupThread(MainActivity activity) {
			
			this.activity = activity;
		}
		
		@Override
		public void run() {
		
			try {
				Thread.sleep(100);
				activity.handler.sendEmptyMessage(17);
			} catch (Exception e) {
			}
		}
	}
