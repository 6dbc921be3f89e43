// Stand-in for com.baidu.navisdk.ui.routeguide.subview.RGBaseView: the guidance page's sub-view base
package com.baidu.navisdk.ui.routeguide.subview;

import android.os.Bundle;


public class RGBaseView {
    protected ISubViewListener mSubViewListener;
    private boolean mShowing;

    public void show() {
        mShowing = true;
        onShow();
    }

    public void hide() {
        mShowing = false;
        onHide();
    }

    public boolean isShow() {
        return mShowing;
    }

    public boolean isVisibility() {
        return mShowing;
    }

    protected void onShow() {
    }

    protected void onHide() {
    }

    public void updateData(Bundle data) {
    }

    public void destory() {
    }
}
