/*
 * Closes the big-image screen on click by finishing its activity.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.view.View;

class ShowBigImageCloseListener implements View.OnClickListener {
	final EMChat_ShowBigImage activity;

	ShowBigImageCloseListener(EMChat_ShowBigImage activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
