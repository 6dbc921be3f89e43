/*
 * Starts one autofocus pass while the preview runs, using autoFocusCallback when
 * frontCameraEnabled is true and autoFocusCallbackTwo otherwise. The autofocus callbacks repost
 * autoFocusRunnable when focus fails.
 */
package cn.dorlerio.icarbox;

class CameraAutoFocusRunnable implements Runnable {
	final CameraActivity activity;
	
	CameraAutoFocusRunnable(CameraActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if (activity.previewing) {
			try {
				// FrontCameraPictureCallback sets frontCameraEnabled to false when it opens the
				// front-facing camera, so passes after that switch use autoFocusCallbackTwo.
				if (activity.frontCameraEnabled) {
					if (activity.camera != null && activity.autoFocusCallback != null) {
						activity.camera.autoFocus(activity.autoFocusCallback);
					}
				} else {
					if (activity.camera != null && activity.autoFocusCallbackTwo != null) {
						activity.camera.autoFocus(activity.autoFocusCallbackTwo);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
