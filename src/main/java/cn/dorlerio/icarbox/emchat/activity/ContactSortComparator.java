package cn.dorlerio.icarbox.emchat.activity;

import cn.dorlerio.icarbox.emchat.domain.User;

import java.util.Comparator;

/**
 * Orders the contact list by header letter ("#" last), then by the shown name.
 */
class ContactSortComparator implements Comparator<User> {
	final ContactListFragment fragment;

	ContactSortComparator(ContactListFragment fragment) {
		this.fragment = fragment;
	}

	private static String headerOf(User user) {
		if (user.getHeader() == null) {
			user.computeHeader();
		}
		String header = user.getHeader() == null ? "#" : user.getHeader();
		// "#" sorts after the letters.
		return "#".equals(header) ? "{" : header;
	}

	@Override
	public int compare(User left, User right) {
		int ret = headerOf(left).compareTo(headerOf(right));
		if (ret == 0) {
			ret = left.toString().compareTo(right.toString());
		}
		return ret;
	}
}
