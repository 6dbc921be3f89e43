package cn.dorlerio.icarbox;

import android.view.View;

/**
 * Click listener whose only action is the activity's shareToWeixin call.
 */
class CameraCloseClickListener implements View.OnClickListener {
	
	final CameraActivity activity;

    CameraCloseClickListener(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareToWeixin();
	}

}
