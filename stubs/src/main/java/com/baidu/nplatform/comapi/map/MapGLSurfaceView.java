// Stand-in for com.baidu.nplatform.comapi.map.MapGLSurfaceView: the navigation map's GL surface (a plain View, nothing is drawn; a tap goes to the map controller's observers)
package com.baidu.nplatform.comapi.map;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.navisdk.comapi.mapcontrol.BNMapController;

public class MapGLSurfaceView extends View {
    public MapGLSurfaceView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            BNMapController.getInstance().singleTap(event);
        }
        return true;
    }
}
