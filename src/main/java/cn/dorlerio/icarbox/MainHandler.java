/*
 * Handles the main activity's messages. Message 1 reopens the left menu, and message 2 shows an
 * avatar-update failure toast before reopening it. Both codes, and any other, are then passed to
 * the base handler.
 */
package cn.dorlerio.icarbox;

import android.os.Handler;
import android.os.Message;

import cn.dorlerio.icarbox.utils.UiHelper;

class MainHandler extends Handler {
	final MainActivity activity;

	MainHandler(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 1: {
			try {
				activity.showLeftMenu();
			} catch (Exception e) {
			}
			Thread.interrupted();
		}
		break;
		case 2: {
			UiHelper.showToast(activity.activity, "头像更新失败");
			Thread.interrupted();
			activity.showLeftMenu();
		}
		break;
		default:break;
		}
		super.handleMessage(msg);
	}
}
