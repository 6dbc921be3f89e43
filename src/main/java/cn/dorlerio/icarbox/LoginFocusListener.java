/*
 * When the watched view gains focus, posts a LoginFocusRequestTask after 100 ms; when it loses
 * focus, clears rememberFlag so that task can move focus again.
 */
package cn.dorlerio.icarbox;

import android.view.View;

class LoginFocusListener implements View.OnFocusChangeListener {

	final LoginActivity activity;

	LoginFocusListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			activity.handler.postDelayed(new LoginFocusRequestTask(this), 100);
		} else {
			activity.rememberFlag = false;
		}
	}
}
