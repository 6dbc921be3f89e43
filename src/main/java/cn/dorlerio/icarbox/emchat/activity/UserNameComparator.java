/*
 * Orders User objects by username with String.compareTo, so the order is case-sensitive and
 * uppercase sorts first. If either username is null, the exception is logged and the pair counts
 * as equal.
 */
package cn.dorlerio.icarbox.emchat.activity;

import cn.dorlerio.icarbox.emchat.domain.User;

import java.util.Comparator;

@SuppressWarnings({ "unused", "rawtypes" })
class UserNameComparator implements Comparator{
	final EMChat_ContactPickerActivity activity;
	
	UserNameComparator(EMChat_ContactPickerActivity activity) {
		this.activity = activity;
	}
	@Override
	public int compare(Object arg0, Object arg1) {
		int ret=0;
		User left = (User)arg0;
		User right = (User)arg1;
		try {
			ret = left.getUsername().compareTo(right.getUsername());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
}
