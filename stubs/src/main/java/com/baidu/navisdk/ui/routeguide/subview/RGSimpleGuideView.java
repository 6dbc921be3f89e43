// Stand-in for com.baidu.navisdk.ui.routeguide.subview.RGSimpleGuideView: the guidance page's turn and route info view (shows nothing)
package com.baidu.navisdk.ui.routeguide.subview;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;


public class RGSimpleGuideView extends RGBaseView {
    public RGSimpleGuideView(Activity activity, ViewGroup parent, ISubViewListener listener) {
        mSubViewListener = listener;
    }

    public void onUpdateStyle(boolean dayStyle) {
    }

    public void showRouteInfo() {
    }

    public void hideRouteInfo() {
    }

    public void showTurnInfo() {
    }

    public void hideTurnInfo() {
    }

    public void removeTurnInfoView() {
    }

    public void resetTurnInfoView() {
    }

    public void updateSimpleGuide(Bundle data) {
    }

    public void updateSatelliteNum(int num) {
    }

    public void updateLayoutParams() {
    }
}
