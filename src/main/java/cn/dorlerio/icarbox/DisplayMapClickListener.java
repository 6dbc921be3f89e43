/*
 * Opens BaiduMapActivity at the location of one downloaded offline map. OfflineMapAdapter binds
 * this listener to a row's display button, and enables that button only when the row's ratio is
 * 100.
 */
package cn.dorlerio.icarbox;

import android.content.Intent;
import android.view.View;

import com.baidu.mapapi.map.MKOLUpdateElement;

class DisplayMapClickListener implements View.OnClickListener {

    final OfflineMapAdapter adapter;
    private final MKOLUpdateElement element;

    DisplayMapClickListener(OfflineMapAdapter adapter, MKOLUpdateElement element){
        this.adapter = adapter;
        this.element = element;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Coordinates are passed as integer microdegrees under "x" (longitude) and "y" (latitude).
        intent.putExtra("x", element.geoPt.getLongitudeE6());
        intent.putExtra("y", element.geoPt.getLatitudeE6());
        intent.setClass(adapter.activity, BaiduMapActivity.class);
        adapter.activity.startActivity(intent);
    }
}
