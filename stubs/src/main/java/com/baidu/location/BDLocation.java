// Stand-in for the Baidu location SDK's fix: a position with the address of the nearest place of the stand-in table.
package com.baidu.location;

public class BDLocation {

	double latitude;
	double longitude;
	float radius;
	float direction;
	String addrStr;
	String province;
	String city;
	String district;

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** Accuracy in metres. */
	public float getRadius() {
		return radius;
	}

	/** Heading in degrees. */
	public float getDirection() {
		return direction;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}
}
