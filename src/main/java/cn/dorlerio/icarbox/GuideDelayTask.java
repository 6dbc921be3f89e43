/*
 * Waits three seconds, then sends message 0 to the guide activity's handler unless the activity
 * cleared its running flag meanwhile.
 */
package cn.dorlerio.icarbox;

class GuideDelayTask implements Runnable {
	final GuideActivity activity;

	GuideDelayTask(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(3000);
			if (activity.running) {
				activity.handler.sendEmptyMessage(0);
			}
		} catch (Exception e) {
		}
	}
}
