package cn.dorlerio.icarbox.emchat.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import cn.dorlerio.icarbox.emchat.chat.AddContactAdapter;
import cn.dorlerio.icarbox.emchat.domain.PhoneContact;

/**
 * Filters contacts as the user types. The clear button is shown only while the field has text.
 */
class ContactSearchWatcher implements TextWatcher {

	final EMChat_AddPhoneContactActivity activity;
	
	ContactSearchWatcher(EMChat_AddPhoneContactActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable arg0) {
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (TextUtils.isEmpty(s))
			activity.clearButton.setVisibility(View.INVISIBLE);
		else
			activity.clearButton.setVisibility(View.VISIBLE);
		// Case-sensitive substring match on name or phone against allContacts. An empty query
		// matches every contact. A new adapter is built on every change.
		activity.searchResults.clear();
		for (PhoneContact match : activity.allContacts) {
			if (match.getName().contains(s.toString()) || match.getPhone().contains(s.toString()))
				activity.searchResults.add(match);
		}
		activity.adapter = new AddContactAdapter(activity, activity.searchResults, null);
		activity.contactList.setAdapter(activity.adapter);
		activity.adapter.notifyDataSetChanged();
	}
}
