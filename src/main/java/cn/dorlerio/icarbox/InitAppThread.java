/*
 * Calls theApp.loadJokes on a background thread; any exception it throws is dropped without a
 * trace.
 */
package cn.dorlerio.icarbox;

	class InitAppThread extends Thread {
		
		final MainActivity activity;
		
		InitAppThread(MainActivity activity) {
			
			this.activity = activity;
		}
		
		@Override
		public void run() {
			
			try {
				theApp.loadJokes(activity);
			} catch (Exception e) {
			}
		}
	}
