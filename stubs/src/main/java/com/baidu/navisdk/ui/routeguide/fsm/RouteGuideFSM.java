// Stand-in for com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM: the guidance page's state machine (keeps one state)
package com.baidu.navisdk.ui.routeguide.fsm;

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
    }
}
