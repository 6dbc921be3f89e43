/*
 * Works like the username focus listener, for the password field: gaining focus posts a
 * PasswordFocusRequestTask after 100 ms, and losing focus clears loggingIn so that task can act
 * again.
 */
package cn.dorlerio.icarbox;

import android.util.Log;
import android.view.View;

class PasswordFocusListener implements View.OnFocusChangeListener {

	final LoginActivity activity;

	PasswordFocusListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		Log.e("test", "psw---->" + hasFocus);
		if (hasFocus) {

			activity.handler.postDelayed(new PasswordFocusRequestTask(this), 100);
		} else {
			activity.loggingIn = false;
		}
	}

}
