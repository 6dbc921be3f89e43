/*
 * A capture-button click opens the camera screen's menu; no picture is taken here.
 */
package cn.dorlerio.icarbox;

import android.view.View;

class CameraCaptureClickListener implements View.OnClickListener {

	final CameraActivity activity;
	
	CameraCaptureClickListener(CameraActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.showMenu();
	}
}
