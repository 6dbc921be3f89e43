// Stand-in for the Baidu search SDK's place search result.
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKPoiResult {

	private final ArrayList<MKPoiInfo> pois = new ArrayList<MKPoiInfo>();

	public int getCurrentNumPois() {
		return pois.size();
	}

	public ArrayList<MKPoiInfo> getAllPoi() {
		return pois;
	}

	/** The i-th place, or null when there is none. */
	public MKPoiInfo getPoi(int i) {
		if (i < 0 || i >= pois.size()) {
			return null;
		}
		return pois.get(i);
	}
}
