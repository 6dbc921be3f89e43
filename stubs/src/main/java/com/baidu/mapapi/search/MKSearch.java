// Stand-in for Baidu's place search service: answers from the small place table in stubs/, later on the main thread.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.PlaceTable;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKSearch {

	/** Error code of a search that found nothing. */
	static final int ERROR_RESULT_NOT_FOUND = 100;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	/** No more results are delivered after this. */
	public void destory() {
		listener = null;
	}

	/** Places of the city (all cities when null) whose name or address holds the key. */
	public int poiSearchInCity(String city, String key) {
		final MKPoiResult result = new MKPoiResult();
		if (key != null && key.trim().length() > 0) {
			String k = key.trim();
			for (PlaceTable.Place p : PlaceTable.all()) {
				if (PlaceTable.inCity(p, city) && (p.name.contains(k) || p.address.contains(k))) {
					result.getAllPoi().add(poiInfo(p));
				}
			}
		}
		final int error = result.getCurrentNumPois() == 0 ? ERROR_RESULT_NOT_FOUND : 0;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetPoiResult(result, 0, error);
				}
			}
		});
		return 0;
	}

	/** The point of the first place of the city whose name or address holds the address, or that the address holds. */
	public int geocode(String address, String city) {
		MKAddrInfo info = null;
		if (address != null && address.trim().length() > 0) {
			String a = address.trim();
			for (PlaceTable.Place p : PlaceTable.all()) {
				if (PlaceTable.inCity(p, city) && (p.name.contains(a) || p.address.contains(a)
						|| a.contains(p.name) || a.contains(p.address))) {
					info = addrInfo(0, p, point(p));
					break;
				}
			}
		}
		deliverAddr(info);
		return 0;
	}

	/** The city of the nearest place of the table. */
	public int reverseGeocode(GeoPoint point) {
		MKAddrInfo info = null;
		if (point != null) {
			PlaceTable.Place p = PlaceTable.nearest(point.getLatitudeE6() / 1E6, point.getLongitudeE6() / 1E6);
			if (p != null) {
				info = addrInfo(1, p, point);
			}
		}
		deliverAddr(info);
		return 0;
	}

	private void deliverAddr(final MKAddrInfo info) {
		final int error = info == null ? ERROR_RESULT_NOT_FOUND : 0;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetAddrResult(info, error);
				}
			}
		});
	}

	private static GeoPoint point(PlaceTable.Place p) {
		return new GeoPoint((int) (p.latitude * 1E6), (int) (p.longitude * 1E6));
	}

	private static MKPoiInfo poiInfo(PlaceTable.Place p) {
		MKPoiInfo info = new MKPoiInfo();
		info.name = p.name;
		info.address = p.address;
		info.city = p.city;
		info.pt = point(p);
		return info;
	}

	private static MKAddrInfo addrInfo(int type, PlaceTable.Place p, GeoPoint point) {
		MKAddrInfo info = new MKAddrInfo();
		info.type = type;
		info.geoPt = point;
		info.addressComponents = new MKGeocoderAddressComponent();
		info.addressComponents.city = p.city;
		return info;
	}
}
