/*
 * Autofocus callback that only retries. A failure reposts autoFocusRunnable after 500 ms, while a
 * success ends the loop without taking a picture.
 */
package cn.dorlerio.icarbox;

import android.hardware.Camera;

class CameraAutoFocusRetryCallback implements Camera.AutoFocusCallback {
	
	final CameraActivity activity;
	
	CameraAutoFocusRetryCallback(CameraActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		if(!success) {
			try {
				activity.handler.postDelayed(activity.autoFocusRunnable,
						500);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
