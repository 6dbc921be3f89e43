/*
 * Gallery button of the photo dialog: it asks the system picker for an image from external
 * storage, returning to the activity under this request code, then closes the dialog.
 */
package cn.dorlerio.icarbox.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class PhotoPickListener implements OnClickListener {

	private final Activity activity;
	private final Dialog dialog;

	PhotoPickListener(Activity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(
				Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, 8497);
		dialog.dismiss();
	}
}
