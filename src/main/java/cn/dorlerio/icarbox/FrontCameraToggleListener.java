package cn.dorlerio.icarbox;

import android.view.View;

class FrontCameraToggleListener implements View.OnClickListener {

    final SettingDialogBuilder owner;
    private final View view;

    FrontCameraToggleListener(SettingDialogBuilder dialog, View view) {
        owner = dialog;
        this.view = view;
    }

    /**
     * Flips the stored front-camera setting and swaps the icon. This changes only the stored flag
     * and the icon.
     */
    @Override
    public void onClick(View v) {
        if (theApp.getFrontCamera()) {
            theApp.setFrontCamera(false);
            view.setBackgroundResource(R.drawable.camera_device_off);
        } else {
            theApp.setFrontCamera(true);
            view.setBackgroundResource(R.drawable.camera_device_on);
        }
    }

}
