package cn.dorlerio.icarbox;

/**
 * Moves focus to the username field once per focus cycle: rememberFlag is set after the request
 * and cleared only when the watched view loses focus.
 */
class LoginFocusRequestTask implements Runnable {
	final LoginFocusListener focusListener;

	LoginFocusRequestTask(LoginFocusListener focusListener) {
		this.focusListener = focusListener;
	}

	@Override
	public void run() {
		if (!focusListener.activity.rememberFlag) {
			focusListener.activity.usernameField.requestFocus();
			focusListener.activity.rememberFlag = true;
		}
	}
}
