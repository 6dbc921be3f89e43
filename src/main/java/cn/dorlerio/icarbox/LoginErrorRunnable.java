/*
 * Runs on the UI thread after a failed chat login from the login screen: clears theApp's login
 * flags, shows a long failure toast, and logs the account and the error message.
 */
package cn.dorlerio.icarbox;

import android.util.Log;
import android.widget.Toast;

class LoginErrorRunnable implements Runnable {

	final LoginCallback callback;
	private final String message;
	private final String account;

	LoginErrorRunnable(LoginCallback callback, String account, String password,
			final String message) {
		this.callback = callback;
		this.account = account;
		this.message = message;
	}

	@Override
	public void run() {
		theApp.setLoggedInFlag(false);
		theApp.setLoggedIn(false);
		Toast.makeText(callback.activity.getApplicationContext(),
				"登录聊天服务器失败", Toast.LENGTH_LONG).show();
		Log.e(callback.activity.tag, "Account: " + account);
		Log.e("登录聊天服务器失败:", message);
	}
}
