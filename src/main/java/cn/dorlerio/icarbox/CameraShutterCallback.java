package cn.dorlerio.icarbox;

import android.hardware.Camera;
import android.media.MediaActionSound;
import android.os.Build;

class CameraShutterCallback implements Camera.ShutterCallback {
	
	final CameraActivity activity;
	
	CameraShutterCallback(CameraActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onShutter() {
		// Plays the shutter sound (from API 16; minSdkVersion is 14). Callers pass this callback
		// only when the camera tone is on.
        if (Build.VERSION.SDK_INT >= 16) {
            new MediaActionSound().play(MediaActionSound.SHUTTER_CLICK);
        }
	}
}
