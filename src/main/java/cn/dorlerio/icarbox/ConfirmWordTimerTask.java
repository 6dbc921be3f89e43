package cn.dorlerio.icarbox;

import java.util.TimerTask;

/**
 * java.util.Timer runs this on its own background thread, not the UI thread.
 */
class ConfirmWordTimerTask extends TimerTask {
	
	final ConfirmWordActivity activity;
	
	ConfirmWordTimerTask(ConfirmWordActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.tickCountdown();
	}
	
}
