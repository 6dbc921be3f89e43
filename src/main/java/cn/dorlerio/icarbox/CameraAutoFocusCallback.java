/*
 * Finishes an autofocus request on the camera screen. A successful focus takes the picture through
 * pictureCallbackTwo. A failed focus reposts autoFocusRunnable after 500 ms, so focusing repeats
 * until it succeeds or previewing is false.
 */
package cn.dorlerio.icarbox;

import android.hardware.Camera;

import cn.dorlerio.icarbox.utils.UiHelper;

class CameraAutoFocusCallback implements Camera.AutoFocusCallback {
	final CameraActivity activity;
	
	CameraAutoFocusCallback(CameraActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		if(success) {
			try {
				if(activity.camera != null) {
					// The shutter callback is passed only when the camera tone setting is on;
					// otherwise null is passed and that callback does not run.
					if (theApp.getCameraTone()) {
						activity.camera.takePicture(activity.shutterCallback, null,
								activity.pictureCallbackTwo);
					} else {
						activity.camera.takePicture(null, null,
								activity.pictureCallbackTwo);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();

				try {
					// A failed takePicture is printed and reported with a toast, and no retry is
					// scheduled.
					UiHelper.showToast(activity, "手机运存不够啦请及时清理");
				} catch (Exception abe) {
					abe.printStackTrace();
				}
			}
		} else {
			try {
				activity.handler.postDelayed(activity.autoFocusRunnable,
						500);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
