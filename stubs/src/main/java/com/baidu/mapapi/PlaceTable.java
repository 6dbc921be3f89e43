// Stand-in data for the Baidu place server: a small place table that search, offline map and location answer from.
package com.baidu.mapapi;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One row per place: name|address|district|city|province|cityID|latitude|longitude (degrees).
 */
public final class PlaceTable {

	private static final String TABLE = """
			天安门|东城区东长安街|东城区|北京市|北京市|131|39.915119|116.403963
			北京站|东城区毛家湾胡同甲13号|东城区|北京市|北京市|131|39.902806|116.427004
			北京西站|丰台区莲花池东路118号|丰台区|北京市|北京市|131|39.894793|116.321592
			颐和园|海淀区新建宫门路19号|海淀区|北京市|北京市|131|39.999982|116.275461
			北京首都国际机场|顺义区机场路|顺义区|北京市|北京市|131|40.080111|116.603039
			东方明珠|浦东新区世纪大道1号|浦东新区|上海市|上海市|289|31.239703|121.499763
			外滩|黄浦区中山东一路|黄浦区|上海市|上海市|289|31.240009|121.490317
			上海火车站|静安区秣陵路303号|静安区|上海市|上海市|289|31.249562|121.455708
			上海虹桥站|闵行区申贵路1500号|闵行区|上海市|上海市|289|31.194459|121.320466
			广州塔|海珠区阅江西路222号|海珠区|广州市|广东省|257|23.106414|113.324553
			广州南站|番禺区石壁街道南站北路|番禺区|广州市|广东省|257|22.988882|113.269128
			白云山|白云区广园中路801号|白云区|广州市|广东省|257|23.180222|113.300591
			深圳北站|龙华区致远中路28号|龙华区|深圳市|广东省|340|22.609725|114.029113
			世界之窗|南山区深南大道9037号|南山区|深圳市|广东省|340|22.535127|113.973409
			""";

	/** A place farther than this from a point is not its neighbour. */
	static final double NEAR_METRES = 100000;

	public static final class Place {
		public final String name, address, district, city, province;
		public final int cityID;
		public final double latitude, longitude;

		Place(String[] f) {
			name = f[0];
			address = f[1];
			district = f[2];
			city = f[3];
			province = f[4];
			cityID = Integer.parseInt(f[5]);
			latitude = Double.parseDouble(f[6]);
			longitude = Double.parseDouble(f[7]);
		}

		/** City, then street address, e.g. "北京市东城区东长安街". */
		public String fullAddress() {
			return city + address;
		}
	}

	private static final List<Place> PLACES = new ArrayList<Place>();

	static {
		for (String line : TABLE.split("\n")) {
			if (line.trim().length() > 0) {
				PLACES.add(new Place(line.trim().split("\\|")));
			}
		}
	}

	private PlaceTable() {
	}

	public static List<Place> all() {
		return PLACES;
	}

	/** The places of each city, in table order, keyed by city id. */
	public static Map<Integer, List<Place>> byCity() {
		Map<Integer, List<Place>> cities = new LinkedHashMap<Integer, List<Place>>();
		for (Place p : PLACES) {
			if (!cities.containsKey(p.cityID)) {
				cities.put(p.cityID, new ArrayList<Place>());
			}
			cities.get(p.cityID).add(p);
		}
		return cities;
	}

	/** True when the city name names the place's city; "北京" and "北京市" both do. A null city matches all. */
	public static boolean inCity(Place p, String city) {
		if (city == null || city.trim().length() == 0) {
			return true;
		}
		String c = city.trim();
		if (c.endsWith("市")) {
			c = c.substring(0, c.length() - 1);
		}
		return p.city.startsWith(c);
	}

	/** The nearest place within NEAR_METRES of the point, or null. */
	public static Place nearest(double latitude, double longitude) {
		Place best = null;
		double bestDistance = NEAR_METRES;
		for (Place p : PLACES) {
			double d = distance(latitude, longitude, p.latitude, p.longitude);
			if (d <= bestDistance) {
				best = p;
				bestDistance = d;
			}
		}
		return best;
	}

	/** Great-circle distance in metres. */
	static double distance(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}
