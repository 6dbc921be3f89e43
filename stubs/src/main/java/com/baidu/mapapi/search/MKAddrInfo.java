// Stand-in for the Baidu search SDK's geocode result: type 0 for address to point, 1 for point to address.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKAddrInfo {
	public int type;
	public GeoPoint geoPt;
	public MKGeocoderAddressComponent addressComponents;
}
