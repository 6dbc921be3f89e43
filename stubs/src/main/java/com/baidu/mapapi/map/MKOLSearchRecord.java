// Stand-in for the Baidu offline map's city record.
package com.baidu.mapapi.map;

public class MKOLSearchRecord {
	public int cityID;
	public String cityName;
	public int size;
}
