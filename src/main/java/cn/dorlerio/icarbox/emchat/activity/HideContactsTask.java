/*
 * Runs on the UI thread when no phone contact is left to look up: it hides the contact list and
 * dismisses the loading dialog.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.view.View;

class HideContactsTask implements Runnable {

	final LoadPhoneContactsTask owner;
	
	HideContactsTask(LoadPhoneContactsTask owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		//no phone contacts left to look up
		owner.activity.contactList.setVisibility(View.INVISIBLE);
		owner.activity.progressDialog.dismiss();
	}
}
