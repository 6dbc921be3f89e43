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
		// Typed text searches, so a tap invites by SMS. Without a server result the whole list
		// has no registration data and stays in search mode.
		activity.isSearching = !TextUtils.isEmpty(s) || activity.filteredContacts == null;
		// Case-sensitive substring match on name or phone against allContacts. A new adapter is
		// built on every change; an empty field shows the loaded list again.
		activity.searchResults.clear();
		for (PhoneContact match : activity.allContacts) {
			if (match.getName().contains(s.toString()) || match.getPhone().contains(s.toString()))
				activity.searchResults.add(match);
		}
		activity.adapter = activity.isSearching ? new AddContactAdapter(activity, activity.searchResults, null)
				: new AddContactAdapter(activity, activity.registeredContacts, activity.filteredContacts);
		activity.contactList.setAdapter(activity.adapter);
		activity.adapter.notifyDataSetChanged();
	}
}
