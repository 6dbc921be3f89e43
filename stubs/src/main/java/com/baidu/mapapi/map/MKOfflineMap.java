// Stand-in for the Baidu offline map service: cities from the place table in stubs/, downloads that grow to 100% on ticks.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.PlaceTable;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MKOfflineMap {

	static final int TYPE_DOWNLOAD_UPDATE = 0;
	/** Each place of a city stands for this many bytes of map data. */
	static final int BYTES_PER_PLACE = 1024 * 1024;
	static final int HOT_CITY_COUNT = 3;
	/** A tick adds this much to the ratio of each running download. */
	static final int RATIO_STEP = 10;
	static final long TICK_MILLIS = 200;

	/** Downloaded and downloading cities by id; the data outlives one screen, as files on storage would. */
	private static final Map<Integer, MKOLUpdateElement> DOWNLOADS = new LinkedHashMap<Integer, MKOLUpdateElement>();

	private final Set<Integer> running = new HashSet<Integer>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private MKOfflineMapListener listener;
	private boolean ticking = false;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			ticking = false;
			if (step() > 0) {
				scheduleTick();
			}
		}
	};

	public boolean init(MapController controller, MKOfflineMapListener listener) {
		this.listener = listener;
		return true;
	}

	/** The cities with the most places, largest first. */
	public ArrayList<MKOLSearchRecord> getHotCityList() {
		ArrayList<MKOLSearchRecord> records = getOfflineCityList();
		records.sort((a, b) -> b.size - a.size);
		while (records.size() > HOT_CITY_COUNT) {
			records.remove(records.size() - 1);
		}
		return records;
	}

	public ArrayList<MKOLSearchRecord> getOfflineCityList() {
		ArrayList<MKOLSearchRecord> records = new ArrayList<MKOLSearchRecord>();
		for (List<PlaceTable.Place> places : PlaceTable.byCity().values()) {
			MKOLSearchRecord r = new MKOLSearchRecord();
			r.cityID = places.get(0).cityID;
			r.cityName = places.get(0).city;
			r.size = places.size() * BYTES_PER_PLACE;
			records.add(r);
		}
		return records;
	}

	/** The downloaded and downloading cities, or null when there are none. */
	public ArrayList<MKOLUpdateElement> getAllUpdateInfo() {
		synchronized (DOWNLOADS) {
			return DOWNLOADS.isEmpty() ? null : new ArrayList<MKOLUpdateElement>(DOWNLOADS.values());
		}
	}

	public MKOLUpdateElement getUpdateInfo(int cityID) {
		synchronized (DOWNLOADS) {
			return DOWNLOADS.get(cityID);
		}
	}

	/** Starts or resumes the download of a city of the table; false for an unknown city. */
	public boolean start(int cityID) {
		List<PlaceTable.Place> places = PlaceTable.byCity().get(cityID);
		if (places == null) {
			return false;
		}
		synchronized (DOWNLOADS) {
			MKOLUpdateElement element = DOWNLOADS.get(cityID);
			if (element == null) {
				element = new MKOLUpdateElement();
				element.cityID = cityID;
				element.cityName = places.get(0).city;
				element.geoPt = centre(places);
				DOWNLOADS.put(cityID, element);
			}
			if (element.ratio < 100) {
				running.add(cityID);
			}
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				scheduleTick();
			}
		});
		return true;
	}

	public boolean pause(int cityID) {
		synchronized (DOWNLOADS) {
			return running.remove(cityID);
		}
	}

	public boolean remove(int cityID) {
		synchronized (DOWNLOADS) {
			running.remove(cityID);
			return DOWNLOADS.remove(cityID) != null;
		}
	}

	/** Looks for map packages to import; the stand-in finds none, but running downloads take a step. Returns the number imported. */
	public int scan() {
		step();
		return 0;
	}

	private void scheduleTick() {
		if (!ticking) {
			ticking = true;
			handler.postDelayed(tick, TICK_MILLIS);
		}
	}

	/** Advances every running download one step and reports it; returns how many still run. */
	private int step() {
		List<Integer> advanced = new ArrayList<Integer>();
		int left;
		synchronized (DOWNLOADS) {
			for (Integer id : new ArrayList<Integer>(running)) {
				MKOLUpdateElement element = DOWNLOADS.get(id);
				if (element == null) {
					running.remove(id);
					continue;
				}
				element.ratio = Math.min(100, element.ratio + RATIO_STEP);
				if (element.ratio >= 100) {
					running.remove(id);
				}
				advanced.add(id);
			}
			left = running.size();
		}
		if (listener != null) {
			for (Integer id : advanced) {
				listener.onGetOfflineMapState(TYPE_DOWNLOAD_UPDATE, id);
			}
		}
		return left;
	}

	private static GeoPoint centre(List<PlaceTable.Place> places) {
		double lat = 0, lon = 0;
		for (PlaceTable.Place p : places) {
			lat += p.latitude;
			lon += p.longitude;
		}
		return new GeoPoint((int) (lat / places.size() * 1E6), (int) (lon / places.size() * 1E6));
	}
}
