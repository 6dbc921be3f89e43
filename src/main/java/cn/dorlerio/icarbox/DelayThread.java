/*
 * A thread whose run only sleeps 200 ms, swallowing any exception, and then ends.
 */
package cn.dorlerio.icarbox;

class DelayThread extends Thread {
	final SpeechSdkActivity activity;
	
	
	
	DelayThread(SpeechSdkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(200);			
		} catch (Exception ex) {
			
		}
	}
}
