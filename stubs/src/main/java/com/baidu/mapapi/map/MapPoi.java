// Stand-in for the Baidu map SDK's clicked map label.
package com.baidu.mapapi.map;

public class MapPoi {
	public String strText;
}
