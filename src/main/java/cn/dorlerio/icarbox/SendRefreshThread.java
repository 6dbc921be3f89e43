/*
 * Posts message 21 from a new thread; the handler answers it by calling loginEaseMob on the
 * activity.
 */
package cn.dorlerio.icarbox;

	class SendRefreshThread extends Thread {
		
		final MainActivity activity;
		
		SendRefreshThread(MainActivity activity) {
			
			this.activity = activity;
		}
		
		@Override
		public void run() {
			
			try {
				activity.handler.sendEmptyMessage(21);
			} catch (Exception e) {
			}
		}
	}
