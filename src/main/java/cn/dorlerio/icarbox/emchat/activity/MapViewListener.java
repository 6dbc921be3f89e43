/*
 * Map view callbacks for the map activity. Only POI taps do anything, showing the tapped POI's
 * text in a short toast; the other map events are ignored.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapPoi;

class MapViewListener implements MKMapViewListener{
    final EMChat_BaiduMapActivity activity;

    MapViewListener(EMChat_BaiduMapActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClickMapPoi(MapPoi poi) {
        // A null POI is skipped without a toast.
        if (poi != null) {
            String strInfo = poi.strText;
            Toast.makeText(activity, strInfo, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGetCurrentMap(Bitmap image) {
    }

    @Override
    public void onMapAnimationFinish() {
    }

    @Override
    public void onMapLoadFinish() {
    }

    @Override
    public void onMapMoveFinish() {
    }
}
