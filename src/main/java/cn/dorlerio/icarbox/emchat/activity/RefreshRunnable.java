/*
 * Runs `chatActivity.refreshUI()` on whatever thread executes it.
 */
package cn.dorlerio.icarbox.emchat.activity;

class RefreshRunnable implements Runnable {
	final EMChat_ChatActivity chatActivity;

	RefreshRunnable(EMChat_ChatActivity chatActivity) {
		this.chatActivity = chatActivity;
	}

	@Override
	public void run() {
		chatActivity.refreshUI();
	}
}
