package cn.dorlerio.icarbox;

import com.easemob.EMCallBack;

	/**
	 * A failure is handed to the UI thread through runOnUiThread; on success the contact sync, which
	 * makes network calls, runs on its own thread. The credentials go only to the success path.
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
			
			new Thread(new ContactSyncRunnable(this, username, password)).start();
		}
	}
