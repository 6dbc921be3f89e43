/*
 * Handles the take-photo button of the photo dialog: it makes sure the current account's icon file
 * exists, then opens the camera app with that file as its output target and closes the dialog.
 */
package cn.dorlerio.icarbox.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;

import cn.dorlerio.icarbox.R;

import java.io.File;
import java.io.IOException;

class CameraCaptureListener implements OnClickListener {

	private final Activity activity;
	private final Dialog dialog;

	CameraCaptureListener(Activity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		File iconFile = new File(UpdateUtils.getIconPath());
		// If the empty file cannot be created, a toast is shown and the method returns early, so
		// the dialog stays open and no camera is started.
		if (!iconFile.exists()) {
			try {
				iconFile.createNewFile();
			} catch (IOException e) {
				UiHelper.showToast(activity, R.string.find_sd_failed);
				e.printStackTrace();
				return;
			}
		}
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(iconFile));
		// The photo comes back to the activity's onActivityResult under this request code.
		activity.startActivityForResult(intent, 8481);
		dialog.dismiss();
	}
}
