/*
 * Deletes one downloaded offline map through activity.mOffline.remove and then rebuilds the local
 * list, so the removed row goes away on the next draw.
 */
package cn.dorlerio.icarbox;

import android.view.View;

import com.baidu.mapapi.map.MKOLUpdateElement;

class RemoveMapClickListener implements View.OnClickListener {
    final OfflineMapAdapter adapter;
    private final MKOLUpdateElement element;

    RemoveMapClickListener(OfflineMapAdapter adapter, MKOLUpdateElement element){
        this.adapter = adapter;
        this.element = element;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.mOffline.remove(element.cityID);
        adapter.activity.refreshLocalMapList();
    }
}
