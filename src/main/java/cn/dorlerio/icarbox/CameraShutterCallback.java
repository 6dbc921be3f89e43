package cn.dorlerio.icarbox;

import android.content.Context;
import android.hardware.Camera;
import android.media.AudioManager;

class CameraShutterCallback implements Camera.ShutterCallback {
	
	final CameraActivity activity;
	
	CameraShutterCallback(CameraActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onShutter() {
		// Plays a system sound effect at shutter time. Callers pass this callback only when the
		// camera tone is on.
		AudioManager mAudioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.playSoundEffect(AudioManager.FLAG_PLAY_SOUND);
	}
}
