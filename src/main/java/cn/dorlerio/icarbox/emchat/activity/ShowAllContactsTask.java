/*
 * Runs on the UI thread when the server lookup returned null. It lists every phone contact with no
 * registration data and dismisses the loading dialog.
 */
package cn.dorlerio.icarbox.emchat.activity;

import cn.dorlerio.icarbox.emchat.chat.AddContactAdapter;

class ShowAllContactsTask implements Runnable {

	final LoadPhoneContactsTask owner;
	
	ShowAllContactsTask(LoadPhoneContactsTask owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		//show all contacts in local phone instead
		owner.activity.adapter = new AddContactAdapter(owner.activity, owner.activity.allContacts, null);
		owner.activity.contactList.setAdapter(owner.activity.adapter);
		owner.activity.progressDialog.dismiss();
	}
}
