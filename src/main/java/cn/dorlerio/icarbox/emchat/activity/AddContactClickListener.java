/*
 * Click handler that opens EMChat_AddContactActivity from the contact list fragment's activity;
 * any exception while starting it is printed and swallowed.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.content.Intent;
import android.view.View;

class AddContactClickListener implements View.OnClickListener
{
	AddContactClickListener(ContactListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {
		try {
			this.fragment.startActivity(new Intent(this.fragment.getActivity(), EMChat_AddContactActivity.class));
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	final ContactListFragment fragment;
}
