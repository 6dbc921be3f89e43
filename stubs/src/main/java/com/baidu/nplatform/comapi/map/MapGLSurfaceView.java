// Stand-in for com.baidu.nplatform.comapi.map.MapGLSurfaceView: the navigation map's GL surface (a plain View, nothing is drawn)
package com.baidu.nplatform.comapi.map;

import android.content.Context;
import android.view.View;


public class MapGLSurfaceView extends View {
    public MapGLSurfaceView(Context context) {
        super(context);
    }
}
