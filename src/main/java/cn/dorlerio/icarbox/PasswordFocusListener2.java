package cn.dorlerio.icarbox;

import android.util.Log;
import android.view.View;

/**
 * Password field focus on the register screen. Unlike the login screen, it keeps no flag and
 * requests nothing.
 */
class PasswordFocusListener2 implements View.OnFocusChangeListener {

	final RegisterActivity activity;

	PasswordFocusListener2(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		Log.e("test", "psw---->" + hasFocus);
	}
}
