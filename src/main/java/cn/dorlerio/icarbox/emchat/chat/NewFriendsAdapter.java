/*
 * Binds User objects to rows of emchat_row_search_user, reusing a recycled row when the list
 * passes one in and inflating one otherwise; each row shows the user's name, phone number and an
 * icon chosen by sex.
 */
package cn.dorlerio.icarbox.emchat.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorlerio.icarbox.R;
import cn.dorlerio.icarbox.comm.User;

import java.util.List;

/**
 * The users a name search found: name, phone number and a man or woman icon.
 */
public class NewFriendsAdapter extends ArrayAdapter<User> {

	public NewFriendsAdapter(Context context, List<User> users) {
		super(context, R.layout.emchat_row_search_user, users);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view comes in, and its child views are looked up
		// by id on every call.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.emchat_row_search_user, parent, false);
		}
		// "女".equals is called on the constant, so a null sex or any other value gives the man
		// icon instead of throwing.
		User user = getItem(position);
		((TextView) convertView.findViewById(R.id.name)).setText(user.getUserName());
		((TextView) convertView.findViewById(R.id.phone)).setText(user.getUserPhoneNum());
		((ImageView) convertView.findViewById(R.id.avatar))
				.setImageResource("女".equals(user.getSex()) ? R.drawable.icon_woman : R.drawable.icon_man);
		return convertView;
	}
}
