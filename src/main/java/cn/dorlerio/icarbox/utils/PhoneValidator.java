package cn.dorlerio.icarbox.utils;

import java.util.regex.Pattern;

/**
 * Checks on the account fields: empty values, mainland mobile numbers (11 digits, 13x-19x) and
 * e-mail addresses.
 */
public class PhoneValidator {
	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** True when any of the values is null or empty. */
	public static boolean isAnyEmpty(String... values) {
		for (String value : values) {
			if (isEmpty(value)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isPhoneNumber(String str) {
		return str != null && PHONE.matcher(str).matches();
	}

	public static boolean isEmail(String str) {
		return str != null && EMAIL.matcher(str).matches();
	}
}
