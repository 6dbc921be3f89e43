// Stand-in for com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM: the guidance page's state machine (keeps one state; an event names the next state, the back button returns to Car3D and closes the pick-point and space-search panels)
package com.baidu.navisdk.ui.routeguide.fsm;

import com.baidu.navisdk.ui.routeguide.control.RGViewController;

public class RouteGuideFSM {
    private static RouteGuideFSM sInstance;
    private String mCurrentState = "Car3D";

    public static synchronized RouteGuideFSM getInstance() {
        if (sInstance == null) {
            sInstance = new RouteGuideFSM();
        }
        return sInstance;
    }

    public String getCurrentState() {
        return mCurrentState;
    }

    public void run(String event) {
        if ("[\u8fd4\u56de]\u6309\u94ae\u70b9\u51fb".equals(event)) {
            mCurrentState = "Car3D";
            RGViewController.getInstance().hidePickPointView();
            RGViewController.getInstance().hideSpaceSearchView();
        } else {
            mCurrentState = event;
        }
    }
}
