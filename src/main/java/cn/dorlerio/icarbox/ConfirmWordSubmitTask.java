package cn.dorlerio.icarbox;

import cn.dorlerio.icarbox.utils.UiHelper;

/**
 * Worker that checks the entered code. It posts 1 with resultCode set, or -1 on any exception, in
 * which case resultCode is not updated.
 */
class ConfirmWordSubmitTask implements Runnable {
	
	final ConfirmWordActivity activity;
	private final String text;

    ConfirmWordSubmitTask(ConfirmWordActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void run() {
		try {
			activity.resultCode = activity.dialogHelper.verifyPhoneCode(activity.phone, text);
			activity.uiHandler
					.sendEmptyMessage(1);
		} catch (Exception e) {
			activity.uiHandler
					.sendEmptyMessage(-1);// 错误
		}
		// Runs whichever message was posted.
		UiHelper.dismissDialog();
	}
	
}
