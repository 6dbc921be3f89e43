/*
 * After about one second it finishes the activity, kills this process by its own pid and then
 * calls System.exit(0) in a finally block; each step has its own try, so a failure in one still
 * lets the next run.
 */
package cn.dorlerio.icarbox;

import android.util.Log;

	class ProcessKillThread extends Thread {
		
		final MainActivity activity;
		
		ProcessKillThread(MainActivity activity) {
			
			this.activity = activity;
		}
		
		@Override
		public void run() {
			
			try {
				Thread.sleep(1000);
			} catch (Exception e) {
			} finally {
				try {
					Log.d("MainActivity", "finish");
					activity.finish();
				} catch (Exception e) {
				}
				try {
					int mu = android.os.Process.myPid();
					Log.d("MainActivity", "killProcess: " + mu);
					android.os.Process.killProcess(mu);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					Log.d("MainActivity", "exit");
					System.exit(0);
				}
			}
		}
	}
