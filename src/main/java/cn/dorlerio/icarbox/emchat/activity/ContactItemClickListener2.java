/*
 * Routes taps on the contact list by the tapped row's username. The "item_new_friends" row opens
 * the new-friends screen and the "item_groups" row opens the groups screen. Every other row opens
 * a chat with that username as userId.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.dorlerio.icarbox.emchat.domain.User;
import cn.dorlerio.icarbox.theApp;

import java.util.Map;

class ContactItemClickListener2 implements AdapterView.OnItemClickListener
{
	ContactItemClickListener2(ContactListFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			String username = this.fragment.adapter.getUser(position).getUsername();
			if ("item_new_friends".equals(username)) {
				Map<String, User> contacts = theApp.getContactMap();
				// The new-friends entry's status is reset to 0 before its screen opens; if the map
				// has no such entry this throws and the catch below stops the screen from opening.
				contacts.get("item_new_friends").setStatus(0);
				this.fragment.startActivity(new Intent(this.fragment.getActivity(), EMChat_NewFriendsMsgActivity.class));
			} else if ("item_groups".equals(username)) {
				this.fragment.startActivity(new Intent(this.fragment.getActivity(), EMChat_GroupsActivity.class));
			} else {
				this.fragment.startActivity(new Intent(this.fragment.getActivity(), EMChat_ChatActivity.class).putExtra("userId", username));
			}
		} catch (Exception localException1) {
			localException1.printStackTrace();
		}
	}

	final ContactListFragment fragment;
}
