// Stand-in for com.baidu.navisdk.BNaviEngineManager: the navigation engine manager (holds only the init listener type)
package com.baidu.navisdk;

public class BNaviEngineManager {
    public interface NaviEngineInitListener {
        void engineInitSuccess();

        void engineInitStart();

        void engineInitFail();
    }
}
