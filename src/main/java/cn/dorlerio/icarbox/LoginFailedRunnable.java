/*
 * Run on the UI thread by ChatLoginCallback.onError: it resets both login values on theApp to
 * false and shows a long toast reporting that the chat server login failed.
 */
package cn.dorlerio.icarbox;

import android.widget.Toast;

	class LoginFailedRunnable implements Runnable {
		
		final ChatLoginCallback callback;
		
		LoginFailedRunnable(ChatLoginCallback callback) {
			
			this.callback = callback;
		}
		
		@Override
		public void run() {
		
			theApp.setLoggedInFlag(false);
			theApp.setLoggedIn(false);
			String msg = "登录聊天服务器失败";
			Toast.makeText(callback.activity.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
		}
	}
