/*
 * Sends command 20, blocks its own thread for 3 s, then for each pending navigation flag clears it
 * and posts 14, 15 or 16 so the handler dials the matching saved number.
 */
package cn.dorlerio.icarbox;

import android.util.Log;

	class DelayedReconnectRunnable implements Runnable {
		
		final MainActivity activity;
		
		DelayedReconnectRunnable(MainActivity activity) {
			
			this.activity = activity;
		}
		
		@Override
		public void run() {
		
			Log.e("test", "test");
			
			activity.sendCommand(20);
			
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			
			// The flags are checked independently, so one run can queue several calls.
			try {
				if (theApp.getNavFlagV()) {
					theApp.setNavFlagV(false);
					MainActivity.instance.handler.sendEmptyMessage(14);
				}
				if (theApp.getNavFlagW()) {
					theApp.setNavFlagW(false);
					MainActivity.instance.handler.sendEmptyMessage(15);
				}
				if (theApp.getNavFlagX()) {
					theApp.setNavFlagX(false);
					MainActivity.instance.handler.sendEmptyMessage(16);
				}
			} catch (Exception e) {
			}
			Thread t = Thread.currentThread();
			t.interrupted();
		}
	}
