/*
 * Tapping the changelog text in the version dialog shows a toast pointing to the official website,
 * then disables that text view so it no longer responds to clicks in this dialog.
 */
package cn.dorlerio.icarbox.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

import cn.dorlerio.icarbox.R;

class WebsiteHintListener implements OnClickListener {

	private final Activity activity;
	private final Dialog dialog;

	WebsiteHintListener(Activity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		UiHelper.showToast(activity, "想要获得更多新版本特性，请您登录小安车宝官方网站查看");
		dialog.findViewById(R.id.txt_content).setEnabled(false);
	}
}
