/*
 * Starts CameraActivity from the button settings screen with the transition animation disabled.
 * Any exception while starting it is dropped, so a failed launch leaves the current screen in
 * place.
 */
package cn.dorlerio.icarbox;

import android.content.Intent;
import android.view.View;

class CameraOpenClickListener implements View.OnClickListener {
	
	final BtnSetActivity activity;
	
	CameraOpenClickListener(BtnSetActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onClick(View v) {
    	try {
	    	Intent intent = new Intent(activity, CameraActivity.class);
	        activity.startActivity(intent);
	        activity.overridePendingTransition(0, 0);
    	} catch(Exception e) {
    	}
    }
}
