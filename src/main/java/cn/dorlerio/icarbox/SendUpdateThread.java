/*
 * Posts message 27 from a new thread, which the handler answers by calling sendUpdate.
 */
package cn.dorlerio.icarbox;

	class SendUpdateThread extends Thread {
		
		final MainActivity activity;
		
		SendUpdateThread(MainActivity activity) {
			
			this.activity = activity;
		}
		
		@Override
		public void run() {
			
			try {
				activity.handler.sendEmptyMessage(27);
			} catch (Exception e) {
			}
		}
	}
