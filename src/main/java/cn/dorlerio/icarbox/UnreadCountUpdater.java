package cn.dorlerio.icarbox;

import android.view.View;

/**
 * Updates the unread-message badge. It touches views, so it must run on the UI thread.
 */
class UnreadCountUpdater implements Runnable {
	
	final EMChatMainActivity activity;

    UnreadCountUpdater(EMChatMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			int unreadMsgCountTotal = activity.getUnreadMsgCount();
			if (unreadMsgCountTotal > 0) {
				activity.unreadMsgCountView.setText(""
						+ unreadMsgCountTotal);
				activity.unreadMsgCountView.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE keeps the badge's layout space, while GONE would collapse it.
				activity.unreadMsgCountView.setVisibility(View.INVISIBLE);
			}
			
			activity.handler.sendEmptyMessage(0);
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
}
