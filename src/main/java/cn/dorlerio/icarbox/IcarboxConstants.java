package cn.dorlerio.icarbox;

public final class IcarboxConstants {

	/**
	 * Returns the URL unchanged unless the system property icarbox.server holds a base such as
	 * http://127.0.0.1:8080; then scheme and host of the URL are replaced by that base, and path and
	 * query stay.
	 */
	public static String serverUrl(String url) {
		String base = System.getProperty("icarbox.server");
		if (base == null || base.length() == 0) {
			return url;
		}
		int path = url.indexOf('/', url.indexOf("//") + 2);
		return (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + url.substring(path);
	}
}
