/*
 * Logs the status code that the speech SDK passes to onInit and takes no other action.
 */
package cn.dorlerio.icarbox;

import android.util.Log;

import com.iflytek.cloud.InitListener;

	class SpeechInitListener2 implements InitListener {
	
		@Override
		public void onInit(int code) {
			
			try {
				Log.d("MainActivity", "InitListener init() code = " + code);
			} catch (Exception e) {
			}
		}
	}
