package cn.dorlerio.icarbox;

import android.view.View;

/**
 * Click listener whose only action is to start the activity's camera preview.
 */
class CameraOpenClickListener2 implements View.OnClickListener {
	
	final CameraActivity activity;

    CameraOpenClickListener2(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startPreview();
	}

}
