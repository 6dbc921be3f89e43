package cn.dorlerio.icarbox;

import android.os.Handler;
import android.os.Message;

class EMChatMainHandler extends Handler {
	
	final EMChatMainActivity activity;
	
	EMChatMainHandler(EMChatMainActivity activity){
		this.activity = activity;
	}
	
	/**
	 * msg.what is ignored, so any message refreshes the current tab's list. Tabs other than 0 and
	 * 1 do nothing.
	 */
	@Override
	public void handleMessage(Message msg) {
		if(activity.currentTab == 0){
			activity.conversationFragment.refreshList();
		}else if(activity.currentTab == 1){
			activity.addressListFragment.refresh();
		}
	}
	
}
