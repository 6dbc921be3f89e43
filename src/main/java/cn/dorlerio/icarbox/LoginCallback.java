package cn.dorlerio.icarbox;

import com.easemob.EMCallBack;

/**
 * Both outcomes are moved to the UI thread before they touch the activity. On success the account
 * is passed on for the contact database.
 */
class LoginCallback implements EMCallBack {
	
	final LoginActivity activity;
	private final String account;
	private final String password;
	
	LoginCallback(LoginActivity activity, String account, String password) {
		this.activity = activity;
		this.account = account;
		this.password = password;
	}
	
	@Override
	public void onSuccess() {

		activity.runOnUiThread(new LoginContactsSyncTask(this, account));
	}

	@Override
	public void onProgress(int progress, String status) {
	}

	@Override
	public void onError(final int code, final String message) {
		
		activity.runOnUiThread(new LoginErrorRunnable(this, account, password, message));
	}

}
