// Stand-in for com.baidu.navisdk.comapi.routeguide.BNRouteGuider: the route guidance engine (no engine)
package com.baidu.navisdk.comapi.routeguide;

public class BNRouteGuider {
    private static BNRouteGuider sInstance;

    public static synchronized BNRouteGuider getInstance() {
        if (sInstance == null) {
            sInstance = new BNRouteGuider();
        }
        return sInstance;
    }

    /**
     * In this stub, the guidance calls do nothing.
     */
    public void startRouteGuide() {
    }

    public void pauseRouteGuide() {
    }

    public void resumeRouteGuide() {
    }

    public void setGuidanceSpeed(int speed) {
    }
}
