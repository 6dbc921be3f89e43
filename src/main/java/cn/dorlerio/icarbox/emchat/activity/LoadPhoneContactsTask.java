/*
 * Finds which phone contacts are registered and posts the result with runOnUiThread. It skips
 * existing chat contacts and the user's own number, and joins the remaining numbers with "@" (for
 * example, three numbers a, b and c become "a@b@c"). That string goes to UserApi.fetchContacts.
 */
package cn.dorlerio.icarbox.emchat.activity;

import cn.dorlerio.icarbox.emchat.domain.PhoneContact;
import cn.dorlerio.icarbox.net.UserApi;
import cn.dorlerio.icarbox.theApp;

class LoadPhoneContactsTask implements Runnable {

	final EMChat_AddPhoneContactActivity activity;
	
	LoadPhoneContactsTask(EMChat_AddPhoneContactActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		String numbers = null;
		for (PhoneContact contact : activity.allContacts) {
			if (!theApp.getContactMap().containsKey(contact.getPhone()) && !theApp.getChatUsername().equals(contact.getPhone())) {
				if (numbers == null)
					numbers = contact.getPhone();
				else
					numbers = numbers + "@" + contact.getPhone();
			}
		}
		// If no number was eligible or there are no contacts, the list is hidden and no request is
		// made.
		if (numbers == null || activity.allContacts == null || activity.allContacts.size() == 0)
			activity.runOnUiThread(new HideContactsTask(this));
		else {
			UserApi userApi = new UserApi(activity);
			activity.filteredContacts = userApi.fetchContacts(numbers);
			// A null result switches the activity to search mode and lists every phone contact
			// without registration data.
			if (activity.filteredContacts == null) {
				activity.isSearching = true;
				activity.runOnUiThread(new ShowAllContactsTask(this));
			} else {
				// Matched contacts are collected first and the rest appended after them, so
				// registeredContacts ends up with the matches on top. allContacts keeps only the
				// unmatched contacts.
				for (PhoneContact all : activity.allContacts)
					for (PhoneContact match : activity.filteredContacts) {
						if (match.getPhone().equals(all.getPhone()))
							activity.registeredContacts.add(all);
					}
				activity.allContacts.removeAll(activity.registeredContacts);
				activity.registeredContacts.addAll(activity.allContacts);
				activity.runOnUiThread(new ShowMatchedContactsTask(this));
			}
		}
	}
}
