package cn.dorlerio.icarbox;

import android.view.View;

/**
 * Shows the new-friend badge. When the count is zero or negative, it hides the badge but keeps its
 * space.
 */
class UnreadCountRefresher implements Runnable {
	
	final EMChatMainActivity activity;

    UnreadCountRefresher(EMChatMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			int count = activity.getNewFriendsCount();
			if (count > 0) {
				activity.unreadAddressCountView.setText(String.valueOf(count));
				activity.unreadAddressCountView.setVisibility(View.VISIBLE);
			} else {
				activity.unreadAddressCountView.setVisibility(View.INVISIBLE);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
}
