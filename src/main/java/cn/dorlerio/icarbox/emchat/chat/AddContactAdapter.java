/*
 * Lists phone contacts as rows showing a name and phone number, and marks each row with either an
 * indicator or an invitation label. Passing a selected list turns off invite mode. In invite mode
 * every row shows the invitation label; otherwise the row position is compared with the selected
 * list's size.
 */
package cn.dorlerio.icarbox.emchat.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dorlerio.icarbox.R;
import cn.dorlerio.icarbox.emchat.domain.PhoneContact;

import java.util.List;

public class AddContactAdapter extends BaseAdapter {

	private List<PhoneContact> contacts;
	private List<PhoneContact> selectedContacts;
	private LayoutInflater inflater;
	/**
	 * Starts true and is turned off only by the constructor when a selected list is given, so it
	 * never changes after construction.
	 */
	private boolean inviteMode = true;

	public AddContactAdapter(Context ctx, List<PhoneContact> all,
			List<PhoneContact> selected) {
		inflater = LayoutInflater.from(ctx);
		this.contacts = all;
		if (selected != null) {
			this.selectedContacts = selected;
			inviteMode = false;
		}
	}

	public PhoneContact getContact(int position) {
		return contacts.get(position);
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return getContact(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try
		{
			PhoneContact contact = contacts.get(position);
			if (convertView == null)
			{
				convertView = inflater.inflate(
						R.layout.emchat_activity_add_phone_contact_item, null);
			}
			
			TextView nameView = (TextView) convertView.findViewById(R.id.name);
			TextView phoneView = (TextView) convertView
					.findViewById(R.id.phone);
			TextView indicatorView = (TextView) convertView
					.findViewById(R.id.indicator);
			TextView invitationView = (TextView) convertView
					.findViewById(R.id.invitation);
			TextView indicatoring = (TextView) convertView
					.findViewById(R.id.indicatoring);
			
			// A contact whose name is exactly the empty string shows its phone number in both
			// views.
			if ("".equals(contact.getName())) {
				nameView.setText(contact.getPhone());
				phoneView.setText(contact.getPhone());
			} else {
				nameView.setText(contact.getName());
				phoneView.setText(contact.getPhone());
			}
				
			if(inviteMode)
			{
				indicatorView.setVisibility(View.GONE);
				invitationView.setVisibility(View.VISIBLE);
			}
			else
			{
				// Compares only the row index with the selected list's size, not its contents:
				// with three selected contacts, rows 0 to 2 show the indicator and rows from 3 on
				// show the invitation label.
				if(position < selectedContacts.size())
				{
					indicatorView.setVisibility(View.VISIBLE);
					invitationView.setVisibility(View.GONE);
				}
				else
				{
					indicatorView.setVisibility(View.GONE);
					invitationView.setVisibility(View.VISIBLE);
				}
			}

		}
		catch(Exception e)
		{e.printStackTrace();}
		
		return convertView;
	}
}
