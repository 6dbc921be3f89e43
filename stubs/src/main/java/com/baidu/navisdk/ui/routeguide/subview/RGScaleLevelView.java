// Stand-in for com.baidu.navisdk.ui.routeguide.subview.RGScaleLevelView: the guidance map's scale bar (shows nothing)
package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.view.View;


public class RGScaleLevelView {
    public RGScaleLevelView(Context context, View parent) {
    }

    public void update() {
    }

    public void show() {
    }

    public void onUpdateStyle(boolean dayStyle) {
    }
}
