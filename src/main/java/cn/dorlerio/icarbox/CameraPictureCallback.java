/*
 * Stores the captured bytes in frontPictureData, then calls processPicture, so processing begins
 * only after the field holds this shot.
 */
package cn.dorlerio.icarbox;

import android.hardware.Camera;

class CameraPictureCallback implements Camera.PictureCallback {

	final CameraActivity activity;
	
	CameraPictureCallback(CameraActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		activity.frontPictureData = data;
		activity.processPicture();
	}
}
