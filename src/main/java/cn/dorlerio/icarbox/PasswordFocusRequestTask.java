/*
 * Requests focus for the password field only while loggingIn is false, then sets it, so repeated
 * delayed runs move focus once until focus is lost.
 */
package cn.dorlerio.icarbox;

class PasswordFocusRequestTask implements Runnable {

	final PasswordFocusListener focusListener;
	
	PasswordFocusRequestTask(PasswordFocusListener focusListener) {
		this.focusListener = focusListener;
	}
	@Override
	public void run() {
		if (!focusListener.activity.loggingIn) {
			focusListener.activity.passwordField.requestFocus();
			focusListener.activity.loggingIn = true;
		}
	}
}
