package cn.dorlerio.icarbox;

import com.easemob.EMCallBack;

/**
 * A failure is moved to the UI thread before it touches the activity. On success the contact sync,
 * which makes network calls, runs on its own thread with the account for the contact database.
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

		new Thread(new LoginContactsSyncTask(this, account)).start();
	}

	@Override
	public void onProgress(int progress, String status) {
	}

	@Override
	public void onError(final int code, final String message) {
		
		activity.runOnUiThread(new LoginErrorRunnable(this, account, password, message));
	}

}
