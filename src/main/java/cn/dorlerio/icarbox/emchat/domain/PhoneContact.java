/*
 * Mutable name and phone pair, which PhoneContactReader fills from address book rows after
 * stripping spaces and the '+86' prefix.
 */
package cn.dorlerio.icarbox.emchat.domain;

/**
 * The contact in address book.
 *
 */
public class PhoneContact {
	private String name;
	private String phone;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

}
