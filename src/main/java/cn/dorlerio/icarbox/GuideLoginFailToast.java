/*
 * Runs on the UI thread after a failed chat login from the guide screen: clears both of theApp's
 * login flags and shows a long toast.
 */
package cn.dorlerio.icarbox;

import android.widget.Toast;

class GuideLoginFailToast implements Runnable {

	final GuideLoginCallback task;
	GuideLoginFailToast(GuideLoginCallback task) {
		this.task = task;
	}
	@Override
	public void run() {
		theApp.setLoggedInFlag(false);
		theApp.setLoggedIn(false);
		Toast.makeText(
				task.activity.getApplicationContext(),
				"登录聊天服务器失败",
				Toast.LENGTH_LONG).show();
	}
}
