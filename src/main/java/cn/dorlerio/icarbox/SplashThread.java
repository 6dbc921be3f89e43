/*
 * Waits 100 ms and, if wake-up is enabled in theApp, sends message 2 to the main activity's
 * handler.
 */
package cn.dorlerio.icarbox;

class SplashThread extends Thread {
	final MainActivity activity;
	SplashThread(MainActivity activity) {
		super();
		this.activity = activity;
	}
	public void run() {
		try {
			Thread.sleep(100);
			if(theApp.getWakeUp()){
				activity.handler.sendEmptyMessage(2);
			}
		} catch (Exception e) {
		}
	}
}
