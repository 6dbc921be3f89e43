/*
 * Shared click handler for the gender dialog: the first button sets the activity's sex to "男" and
 * the second to "女". Any other view, such as the cancel button, changes nothing, and every click
 * closes the dialog.
 */
package cn.dorlerio.icarbox.utils;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

import cn.dorlerio.icarbox.PersCenterActivity;
import cn.dorlerio.icarbox.R;

class GenderSelectListener implements OnClickListener {

	private final PersCenterActivity activity;
	private final Dialog dialog;

	GenderSelectListener(PersCenterActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.avatar_one:
				activity.setSex("男");
				break;
			case R.id.avatar_two:
				activity.setSex("女");
				break;
		}
		dialog.dismiss();
	}
}
