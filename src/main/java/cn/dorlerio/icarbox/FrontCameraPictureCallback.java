/*
 * Handles the first shot of a capture that can use two cameras. It keeps this shot and either
 * processes it at once or reopens the front-facing camera to take a second one.
 */
package cn.dorlerio.icarbox;

import android.hardware.Camera;
import android.os.Handler;

class FrontCameraPictureCallback implements Camera.PictureCallback {
	final CameraActivity activity;
	
	FrontCameraPictureCallback(CameraActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		activity.backPictureData = data;
		
		// With the front-camera setting on and cameraFacing above 1, this shot is kept and the
		// camera is switched. Otherwise processPicture runs at once with this shot only.
		if (theApp.getFrontCamera() && activity.cameraFacing > 1) {
			// The current camera is released before Camera.open is called on the front-facing one.
			activity.releaseCamera();

			try {
				activity.frontCameraEnabled = false;
				activity.camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
				Camera.Parameters p = activity.camera.getParameters();
				p.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
				p.setSceneMode(Camera.Parameters.SCENE_MODE_AUTO);
				// Setting exposure compensation to its own current value leaves it unchanged.
				p.setExposureCompensation(p.getExposureCompensation());
				activity.camera.setParameters(p);

				activity.cameraPreview.startPreview(activity.camera, activity.autoFocusCallbackTwo);
				activity.camera.startPreview();

				Handler mHandler = new Handler();
				// The second shot fires 1000 ms after the preview starts. new Handler() binds to
				// the looper of the thread running this callback.
				mHandler.postDelayed(new FrontCameraCaptureRunnable(this), 1000);

				activity.previewing = true;
			} catch (Exception e) {
				e.printStackTrace();
				// On failure the first shot stays in backPictureData, but processPicture is not
				// called.
				activity.showToast("开启前置摄像头失败");
			}
		} else {
			activity.processPicture();
		}
	}
}
