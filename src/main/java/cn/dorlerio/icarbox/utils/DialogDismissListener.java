/*
 * Click handler that only closes its dialog; the photo dialog attaches it to its cancel button.
 */
package cn.dorlerio.icarbox.utils;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class DialogDismissListener implements OnClickListener {

	private final Dialog dialog;

	DialogDismissListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
