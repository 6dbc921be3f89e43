// Stand-in for com.baidu.navisdk.ui.routeguide.subview.widget.RGBubbleView: the picked-point bubble (keeps the point, draws a plain view)
package com.baidu.navisdk.ui.routeguide.subview.widget;

import android.app.Activity;
import android.view.View;


import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class RGBubbleView {
    private final View mView;
    private GeoPoint mGeoPt;
    private boolean mShowing;

    public RGBubbleView(Activity activity) {
        mView = new View(activity);
        mView.setVisibility(View.GONE);
    }

    public View getView() {
        return mView;
    }

    public void setBtnShow(boolean show) {
    }

    public void setMapController(Object mapController) {
    }

    public void showBubble(GeoPoint point, String title, String subTitle, int iconId, boolean showArrow, View.OnClickListener listener) {
        mGeoPt = point;
        mShowing = true;
        mView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        mShowing = false;
        mView.setVisibility(View.GONE);
    }

    public boolean isShow() {
        return mShowing;
    }

    public GeoPoint getGeoPt() {
        return mGeoPt;
    }
}
