package cn.dorlerio.icarbox.emchat.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A new keyword makes the shown results stale, so they are taken off the list.
 */
class SearchTextWatcher implements TextWatcher {
	final EMChat_AddContactActivity activity;

	SearchTextWatcher(EMChat_AddContactActivity activity) {
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		try {
			activity.newFriendsList.setAdapter(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void afterTextChanged(Editable s) {
	}
}
