package cn.dorlerio.icarbox;

import com.easemob.EMCallBack;

	/**
	 * Both outcomes are handed to the UI thread through runOnUiThread; the credentials go only to
	 * the success path.
	 */
	class ChatLoginCallback implements EMCallBack {
		
		final MainActivity activity;
		private final String username;
		private final String password;
		
		ChatLoginCallback(MainActivity activity, String username, String password) {
			
			this.activity = activity;
			this.username = username;
			this.password = password;
		}
		
		@Override
		public void onError(int code, String message) {

			activity.runOnUiThread(new LoginFailedRunnable(this));
		}
		
		@Override
		public void onProgress(int code, String message) {
			
			theApp.setLoggedIn(true);
		}
		
		@Override
		public void onSuccess() {
			
			activity.runOnUiThread(new ContactSyncRunnable(this, username, password));
		}
	}
