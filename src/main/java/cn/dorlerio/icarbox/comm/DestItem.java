package cn.dorlerio.icarbox.comm;

/**
 * One row of the destination search results: a place's name and address.
 */
public class DestItem {
	private String name;
	private String address;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
}
