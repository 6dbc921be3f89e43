package cn.dorlerio.icarbox;

/**
 * Runs off the UI thread. The reply is stored in statusInfo before message 1 so the handler can
 * read it.
 */
class PhoneRegisterTask implements Runnable {

	final RegisterActivity activity;

	PhoneRegisterTask(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			activity.statusInfo = activity.registerHelper.registerByPhone(activity.phoneOrEmail, activity.password);
			activity.handler.sendEmptyMessage(1);
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(-1);
		}
	}
}
