// Stand-in for com.baidu.navisdk.ui.routeguide.subview.RGAssistGuideView: the guidance page's assist info view (shows nothing)
package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;


public class RGAssistGuideView extends RGBaseView {
    public interface IMainAuxiliaryClickListener {
        void onClick(View v);
    }

    private IMainAuxiliaryClickListener mMainAuxiliaryClickListener;

    public RGAssistGuideView(Context context, ViewGroup parent, ISubViewListener listener) {
        mSubViewListener = listener;
    }

    public void setMainAuxiliaryClickListener(IMainAuxiliaryClickListener listener) {
        mMainAuxiliaryClickListener = listener;
    }

    public void onOrientationChanged(Configuration newConfig) {
    }
}
