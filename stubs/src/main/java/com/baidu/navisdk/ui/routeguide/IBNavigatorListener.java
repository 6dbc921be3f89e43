// Stand-in for com.baidu.navisdk.ui.routeguide.IBNavigatorListener: the navigator page's listener
package com.baidu.navisdk.ui.routeguide;

public interface IBNavigatorListener {
    /** onPageJump timing: guidance has ended and the page should close. */
    int PAGE_JUMP_WHEN_GUIDE_END = 1;
    /** onPageJump timing: route planning failed. */
    int PAGE_JUMP_WHEN_ROUTE_PLAN_FAIL = 2;

    void onPageJump(int jumpTiming, Object arg);

    void notifyStartNav();

    void notifyViewModeChanged(int viewMode);

    void notifyGPSStatusData(int status);

    void notifyNmeaData(String nmea);

    void onYawingRequestStart();

    void onYawingRequestSuccess();
}
