// Stand-in for com.baidu.navisdk.comapi.mapcontrol.BNMapObserver: the navigation map's gesture observer
package com.baidu.navisdk.comapi.mapcontrol;

import android.view.MotionEvent;


public interface BNMapObserver {
    void onMapDoubleClick(float x, float y);

    void singleTapEventCallback(MotionEvent event);

    void longPressEventCallback(MotionEvent event);

    boolean doubleClickEventCallback(MotionEvent event);

    boolean onlongPressEventCallback(MotionEvent event);
}
