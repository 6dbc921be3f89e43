/*
 * Started by handler message 1000; after 100 ms it posts message 2, which acquires the wake lock
 * when theApp.getWakeUp() is true.
 */
package cn.dorlerio.icarbox;

	class DelayedHandlerThread extends Thread {
		
		final MainActivityHandler handler;
		
		DelayedHandlerThread(MainActivityHandler handler) {
			
			this.handler = handler;
		}
		
		@Override
		public void run() {
		
			try {
				Thread.sleep(100);
				handler.activity.handler.sendEmptyMessage(2);
			} catch (Exception e) {
			}
		}
	}
