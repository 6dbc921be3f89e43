/*
 * An ArrayAdapter of User rows in the given layout, also acting as a SectionIndexer over the same
 * letter headers. Each bind highlights selectedPosition and shows a header only where it differs
 * from the row above. The name and avatar depend on the username: two pseudo names get fixed icons
 * and their nick, and other users get the remark or toString with an avatar by type. getSections
 * rebuilds the section lists on every call.
 */
package cn.dorlerio.icarbox.emchat.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.dorlerio.icarbox.R;
import cn.dorlerio.icarbox.emchat.domain.User;
import cn.dorlerio.icarbox.emchat.widget.Sidebar;

import java.util.ArrayList;
import java.util.List;

/**
 * Contact rows with a letter header where the letter changes. The new-friends row shows its
 * status as the unread request count; the groups row shows the groups icon. Rows whose user is
 * missing (a pseudo row not set up) show empty.
 */
public class ContactAdapter extends ArrayAdapter<User> implements SectionIndexer {
	private final int layout;
	private final LayoutInflater inflater;
	/**
	 * -1 matches no row, so nothing is highlighted until setSelectedPosition; the setter does not
	 * redraw the list.
	 */
	private int selectedPosition = -1;
	private List<String> sections;
	private List<Integer> sectionPositions;

	public ContactAdapter(Context context, int layout, List<User> users, Sidebar sidebar) {
		super(context, layout, users);
		this.layout = layout;
		this.inflater = LayoutInflater.from(context);
	}

	public User getUser(int position) {
		return getItem(position);
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	/**
	 * Never returns null: a null user or header gives "". A missing header is computed once and
	 * stays on the User object.
	 */
	private static String headerOf(User user) {
		if (user == null) {
			return "";
		}
		if (user.getHeader() == null) {
			user.computeHeader();
		}
		return user.getHeader() == null ? "" : user.getHeader();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(layout, parent, false);
		}
		View itemLayout = convertView.findViewById(R.id.contact_list_item_layout);
		TextView headerView = (TextView) convertView.findViewById(R.id.header);
		ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);
		TextView nameView = (TextView) convertView.findViewById(R.id.name);
		TextView unreadView = (TextView) convertView.findViewById(R.id.unread_msg_number);

		itemLayout.setBackgroundResource(position == selectedPosition ? R.color.emchat_common_pressed
				: R.drawable.emchat_btn_bottom_selector);
		User user = getItem(position);
		// Reset on every bind, since only the new-friends row with a positive status turns it on
		// and views are recycled.
		unreadView.setVisibility(View.INVISIBLE);
		if (user == null) {
			headerView.setVisibility(View.GONE);
			nameView.setText("");
			return convertView;
		}
		String username = user.getUsername();
		String header = headerOf(user);
		// With headers A, A, B the header shows on rows 0 and 2. An empty header never shows.
		if (!TextUtils.isEmpty(header) && (position == 0 || !header.equals(headerOf(getItem(position - 1))))) {
			headerView.setText(header);
			headerView.setVisibility(View.VISIBLE);
		} else {
			headerView.setVisibility(View.GONE);
		}
		if ("item_new_friends".equals(username)) {
			nameView.setText(user.getNick());
			avatar.setImageResource(R.drawable.emchat_new_friends_icon);
			// The status holds the pending request count; 0 or less keeps the badge hidden.
			if (user.getStatus() > 0) {
				unreadView.setText(String.valueOf(user.getStatus()));
				unreadView.setVisibility(View.VISIBLE);
			}
		} else if ("item_groups".equals(username)) {
			nameView.setText(user.getNick());
			avatar.setImageResource(R.drawable.emchat_groups_icon);
		} else {
			nameView.setText(TextUtils.isEmpty(user.getRemark()) ? user.toString() : user.getRemark());
			// One fixed username gets the launcher icon. Otherwise type 1 gives the man icon and
			// any other type the woman icon.
			avatar.setImageResource("0510110".equals(username) ? R.drawable.ic_launcher
					: (user.getType() == 1 ? R.drawable.icon_man : R.drawable.icon_woman));
		}
		return convertView;
	}

	/**
	 * Records the first position of each distinct non-empty header in list order. A header that
	 * reappears later is not added again, so it maps to its first run. contains makes this
	 * quadratic in the number of sections.
	 */
	private void buildSections() {
		sections = new ArrayList<String>();
		sectionPositions = new ArrayList<Integer>();
		for (int i = 0; i < getCount(); i++) {
			String header = headerOf(getItem(i));
			if (!TextUtils.isEmpty(header) && !sections.contains(header)) {
				sections.add(header);
				sectionPositions.add(i);
			}
		}
	}

	@Override
	public Object[] getSections() {
		buildSections();
		return sections.toArray();
	}

	@Override
	public int getPositionForSection(int section) {
		// Built lazily when getSections was never called. After that, changes to the data are
		// picked up only through getSections.
		if (sectionPositions == null) {
			buildSections();
		}
		// An out-of-range section gives position 0.
		return section >= 0 && section < sectionPositions.size() ? sectionPositions.get(section) : 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		if (sectionPositions == null) {
			buildSections();
		}
		int section = 0;
		// Takes the last section starting at or before the position. With starts [0, 3, 7],
		// position 5 gives 1, and a position before the first start gives 0.
		for (int i = 0; i < sectionPositions.size(); i++) {
			if (sectionPositions.get(i) <= position) {
				section = i;
			}
		}
		return section;
	}
}
