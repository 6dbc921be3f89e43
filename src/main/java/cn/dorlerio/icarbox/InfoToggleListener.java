package cn.dorlerio.icarbox;

import android.view.View;

class InfoToggleListener implements View.OnClickListener {
	
	final SettingDialogBuilder owner;
	private final View view;

    InfoToggleListener(SettingDialogBuilder dialog, View view) {
		owner=dialog;
		this.view=view;
	}

	/**
	 * Flips the stored photo-message setting, then shows the drawable that matches the new value.
	 */
	@Override
	public void onClick(View v) {
		if(theApp.getPhotoMessage()){
			theApp.setPhotoMessage(false);
			view.setBackgroundResource(R.drawable.camera_info_off);
		} else {
			theApp.setPhotoMessage(true);
			view.setBackgroundResource(R.drawable.camera_info_on);
		}		
	}

}
