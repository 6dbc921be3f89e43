// Stand-in for com.baidu.navisdk.ui.widget.RoutePlanObserver: the SDK's route-plan progress UI (keeps the download listener, shows nothing)
package com.baidu.navisdk.ui.widget;

import android.app.Activity;


public class RoutePlanObserver {
    public interface IJumpToDownloadListener {
        void onJumpToDownloadOfflineData();
    }

    private final Activity mActivity;
    private final IJumpToDownloadListener mJumpToDownloadListener;

    public RoutePlanObserver(Activity activity, IJumpToDownloadListener listener) {
        mActivity = activity;
        mJumpToDownloadListener = listener;
    }
}
