// Stand-in for the Baidu map SDK's map view listener.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public interface MKMapViewListener {

	void onClickMapPoi(MapPoi poi);

	void onGetCurrentMap(Bitmap image);

	void onMapAnimationFinish();

	void onMapLoadFinish();

	void onMapMoveFinish();
}
