package cn.dorlerio.icarbox;

import android.view.View;

class LightToggleListener implements View.OnClickListener {
	
	final SettingDialogBuilder owner;
	private final View view;

    LightToggleListener(SettingDialogBuilder dialog, View view) {
		owner=dialog;
		this.view=view;
	}

	/**
	 * Flips the stored flash setting, then shows the drawable that matches the new value.
	 */
	@Override
	public void onClick(View v) {
		if(theApp.getFlashLight()){
			theApp.setFlashLight(false);
			view.setBackgroundResource(R.drawable.camera_light_off);
		} else {
			theApp.setFlashLight(true);
			view.setBackgroundResource(R.drawable.camera_light_on);
		}
	}

}
