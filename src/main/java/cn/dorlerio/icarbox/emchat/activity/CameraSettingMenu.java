/*
 * Builds a multi-choice dialog with four checkboxes. Their initial states come from theApp's
 * stored flags, and each tick is written straight back through the matching setter, chosen by the
 * item's position 0 to 3.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import cn.dorlerio.icarbox.theApp;

/**
 * The chat camera's settings: flash, photo text, front camera and shutter tone, kept in theApp
 * as the main camera keeps them.
 */
class CameraSettingMenu implements DialogInterface.OnMultiChoiceClickListener {
	final EMChat_CameraActivity activity;

	CameraSettingMenu(EMChat_CameraActivity activity) {
		this.activity = activity;
	}

	Dialog create() {
		// The OK button has no listener of its own. Every change is already stored when a box is
		// ticked, so the button only closes the dialog.
		return new AlertDialog.Builder(activity).setTitle("设置")
				.setMultiChoiceItems(new String[] { "闪光灯", "照片信息", "前置摄像头", "拍照声音" },
						new boolean[] { theApp.getFlashLight(), theApp.getPhotoMessage(), theApp.getFrontCamera(),
								theApp.getCameraTone() }, this)
				.setPositiveButton("确定", null).create();
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		switch (which) {
		case 0:
			theApp.setFlashLight(isChecked);
			break;
		case 1:
			theApp.setPhotoMessage(isChecked);
			break;
		case 2:
			theApp.setFrontCamera(isChecked);
			break;
		case 3:
			theApp.setCameraTone(isChecked);
			break;
		}
	}
}
