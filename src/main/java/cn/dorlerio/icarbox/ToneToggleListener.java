package cn.dorlerio.icarbox;

import android.view.View;

class ToneToggleListener implements View.OnClickListener {
	
	final SettingDialogBuilder owner;
	private final View view;

    ToneToggleListener(SettingDialogBuilder dialog, View view) {
		owner=dialog;
		this.view=view;
	}

	/**
	 * Flips the stored camera-tone setting, then shows the drawable that matches the new value.
	 */
	@Override
	public void onClick(View v) {
		if(theApp.getCameraTone()){
			theApp.setCameraTone(false);
			view.setBackgroundResource(R.drawable.camera_voice_off);
		} else {
			theApp.setCameraTone(true);
			view.setBackgroundResource(R.drawable.camera_voice_on);
		}		
	}

}
