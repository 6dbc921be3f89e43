/*
 * Runs on the UI thread after a successful lookup. It binds the reordered contact list and the
 * server's matches to a new adapter, then dismisses the loading dialog.
 */
package cn.dorlerio.icarbox.emchat.activity;

import cn.dorlerio.icarbox.emchat.chat.AddContactAdapter;

class ShowMatchedContactsTask implements Runnable {

	final LoadPhoneContactsTask owner;
	
	ShowMatchedContactsTask(LoadPhoneContactsTask owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		//registered contacts in local phone would be at top
		owner.activity.adapter = new AddContactAdapter(owner.activity, owner.activity.registeredContacts, owner.activity.filteredContacts);
		owner.activity.contactList.setAdapter(owner.activity.adapter);
		owner.activity.progressDialog.dismiss();
	}
}
