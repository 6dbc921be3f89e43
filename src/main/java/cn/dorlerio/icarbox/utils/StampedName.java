/*
 * Holds a name paired with a long timestamp, both set once in the constructor, with no setters.
 */
package cn.dorlerio.icarbox.utils;

public class StampedName {

	private String name;
	private long timestamp;

	public StampedName(String name, long timestamp) {
		this.name = name;
		this.timestamp = timestamp;
	}

	public String getName() {
		return name;
	}

	public long getTimestamp() {
		return timestamp;
	}
}
