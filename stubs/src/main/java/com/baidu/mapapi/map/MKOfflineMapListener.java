// Stand-in for the Baidu offline map listener: type 0 with a city id while downloading, type 6 with a count after an import.
package com.baidu.mapapi.map;

public interface MKOfflineMapListener {

	void onGetOfflineMapState(int type, int state);
}
