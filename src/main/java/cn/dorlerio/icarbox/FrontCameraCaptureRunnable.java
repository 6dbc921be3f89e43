/*
 * Takes the second picture after FrontCameraPictureCallback has switched to the front-facing
 * camera, delivering it to the activity's pictureCallback. It does nothing if the camera or that
 * callback is null, and passes the shutter callback only when the camera tone is on.
 */
package cn.dorlerio.icarbox;

class FrontCameraCaptureRunnable implements Runnable {
	
	final FrontCameraPictureCallback owner;
	
	FrontCameraCaptureRunnable(FrontCameraPictureCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		if (owner.activity.camera != null && owner.activity.pictureCallback != null) {
			if (theApp.getCameraTone()) {
				owner.activity.camera.takePicture(owner.activity.shutterCallback, null,
						owner.activity.pictureCallback);
			} else {
				owner.activity.camera.takePicture(null, null,
						owner.activity.pictureCallback);
			}
		}
	}
}
