/*
 * Finishes the big-image activity when it receives message code 1051; every other code is ignored.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.os.Handler;
import android.os.Message;

class ShowBigImageHandler extends Handler {
	final EMChat_ShowBigImage activity;

	ShowBigImageHandler(EMChat_ShowBigImage activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1051:
			activity.finish();
			break;
		}

	}
}
