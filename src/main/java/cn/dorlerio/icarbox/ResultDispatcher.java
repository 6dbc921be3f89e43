/*
 * Runs when understanding ends, clears the activity's listening flag and turns its retryCount into
 * a handler message.
 */
package cn.dorlerio.icarbox;

// Resets the listening state and reports the result code to the handler
class ResultDispatcher implements Runnable {
	final UnderstanderCallback holder;
	
	ResultDispatcher(UnderstanderCallback holder) {
		this.holder = holder;
	}
	
	@Override
	public void run() {
		this.holder.activity.listening = false;				
		// A nonzero count first cancels the understander, zeroes the sound level and posts 6 then
		// 7 ahead of the result message.
		if (this.holder.activity.retryCount != 0) {
			this.holder.activity.understander.cancel();
			this.holder.activity.soundLevel = 0;
			this.holder.activity.handler.sendEmptyMessage(6);			
			this.holder.activity.handler.sendEmptyMessage(7);
		}				
		
		// A count of 0 posts 0, and 20001 to 20003 each post their own code. 20004 and every other
		// value post 20004, so 12345 posts 20004.
		if (this.holder.activity.retryCount == 0) {
			this.holder.activity.handler.sendEmptyMessage(0);
		} else if (this.holder.activity.retryCount == 20001) {
			this.holder.activity.handler.sendEmptyMessage(20001);
		} else if (this.holder.activity.retryCount == 20002) {
			this.holder.activity.handler.sendEmptyMessage(20002);
		} else if (this.holder.activity.retryCount == 20003) {
			this.holder.activity.handler.sendEmptyMessage(20003);
		} else if (this.holder.activity.retryCount == 20004) {
			this.holder.activity.handler.sendEmptyMessage(20004);
		} else {
			this.holder.activity.handler.sendEmptyMessage(20004);
		}
	}
}
