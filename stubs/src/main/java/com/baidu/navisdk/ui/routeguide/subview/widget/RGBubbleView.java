// Stand-in for com.baidu.navisdk.ui.routeguide.subview.widget.RGBubbleView: the picked-point bubble (keeps the point, shows the title)
package com.baidu.navisdk.ui.routeguide.subview.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;


import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class RGBubbleView {
    private final TextView mView;
    private GeoPoint mGeoPt;
    private boolean mShowing;

    public RGBubbleView(Activity activity) {
        mView = new TextView(activity);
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
        mView.setText(title);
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
