package cn.dorlerio.icarbox;

import cn.dorlerio.icarbox.utils.UiHelper;

/**
 * Worker that requests a new code. resultCode must be written before message 2 is posted, because
 * the handler reads it.
 */
class ConfirmWordFetchTask implements Runnable {
	
	final ConfirmWordActivity activity;
	
	ConfirmWordFetchTask(ConfirmWordActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		try {
			activity.resultCode = activity.dialogHelper.resendVerifyEmail(activity.phone);
			activity.uiHandler
					.sendEmptyMessage(2);// 已发送短信
		} catch (Exception e) {
			activity.uiHandler
					.sendEmptyMessage(-1);// 错误
		}
		// Runs after both the success and the error message.
		UiHelper.dismissDialog();
	}
	
}
