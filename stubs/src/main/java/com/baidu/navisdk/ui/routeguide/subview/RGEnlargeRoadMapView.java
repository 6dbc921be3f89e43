// Stand-in for com.baidu.navisdk.ui.routeguide.subview.RGEnlargeRoadMapView: the guidance page's enlarged junction map (no junction images, never visible)
package com.baidu.navisdk.ui.routeguide.subview;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.ViewGroup;


public class RGEnlargeRoadMapView extends RGBaseView {
    public RGEnlargeRoadMapView(Activity activity, ViewGroup parent, ISubViewListener listener) {
        mSubViewListener = listener;
    }

    public boolean isMapVisible() {
        return false;
    }

    public boolean isRasterImageValid(String imagePath1, String imagePath2) {
        return false;
    }

    public void manualInvokeSwitch() {
    }

    public void hideListenAnimation() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
