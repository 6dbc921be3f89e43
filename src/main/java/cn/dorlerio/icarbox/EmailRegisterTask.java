package cn.dorlerio.icarbox;

/**
 * Runs off the UI thread. The reply is stored in statusInfo before message 1 so the handler can
 * read it.
 */
class EmailRegisterTask implements Runnable {

	final RegisterActivity activity;

	EmailRegisterTask(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			activity.statusInfo = activity.registerHelper.registerByEmail(activity.phoneOrEmail, activity.password);
			activity.handler.sendEmptyMessage(1);
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(-1);
		}
	}
}
