/*
 * Waits 500 ms, then posts message -1 so the handler calls finishAllActivities; started after the
 * exit text is spoken.
 */
package cn.dorlerio.icarbox;

	class DelayedExitThread extends Thread {

		final MainActivityHandler handler;
		
		DelayedExitThread(MainActivityHandler handler) {
			
			this.handler = handler;
		}

		@Override
		public void run() {
		
			try {
				Thread.sleep(500);
				handler.activity.handler.sendEmptyMessage(-1);
			} catch (Exception e) {
			}
		}
	}
