// Stand-in for the Baidu offline map's downloaded-city record; ratio is read by other threads while it grows.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKOLUpdateElement {
	public int cityID;
	public String cityName;
	public volatile int ratio;
	public boolean update;
	public GeoPoint geoPt;
}
