// Stand-in for com.baidu.navisdk.ui.routeguide.subview.hud.RGHUDControlView: the head-up display page (shows nothing)
package com.baidu.navisdk.ui.routeguide.subview.hud;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;


public class RGHUDControlView {
    public RGHUDControlView(Activity activity, ViewGroup parent) {
    }

    public void show() {
    }

    public void dismiss() {
    }

    public void onOrientationChanged() {
    }

    public void updateData(Bundle data) {
    }
}
