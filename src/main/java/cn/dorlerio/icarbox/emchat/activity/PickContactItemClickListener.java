/*
 * Forwards list taps to the contact picker's returnContact with the raw position, so the picker's
 * position-0 skip and its username lookup both apply.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.view.View;
import android.widget.AdapterView;

@SuppressWarnings("unused")
class PickContactItemClickListener implements
		AdapterView.OnItemClickListener {
	final EMChat_ContactPickerActivity activity;
	PickContactItemClickListener(EMChat_ContactPickerActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		activity.returnContact(position);
	}
}
