/*
 * Shows or hides the activity's search bar. A visible bar is removed with GONE after the soft
 * keyboard is hidden; any other state makes the bar visible.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.view.View;

class ContactToggleListener implements View.OnClickListener {

	final EMChat_AddPhoneContactActivity activity;
	
	ContactToggleListener(EMChat_AddPhoneContactActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.searchLayout.getVisibility() == View.VISIBLE) {
			activity.hideKeyboard();
			activity.searchLayout.setVisibility(View.GONE);
		} else
			activity.searchLayout.setVisibility(View.VISIBLE);
	}
}
