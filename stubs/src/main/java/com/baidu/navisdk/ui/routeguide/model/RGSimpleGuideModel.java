// Stand-in for com.baidu.navisdk.ui.routeguide.model.RGSimpleGuideModel: the simple-guide data model
package com.baidu.navisdk.ui.routeguide.model;

import android.os.Bundle;


public class RGSimpleGuideModel {
    public static Bundle sSimpleGuideBundle = new Bundle();
    private static RGSimpleGuideModel sInstance;

    public static synchronized RGSimpleGuideModel getInstance() {
        if (sInstance == null) {
            sInstance = new RGSimpleGuideModel();
        }
        return sInstance;
    }

    public Bundle getData(int updateType, int remainDist, int startDist) {
        Bundle bundle = new Bundle();
        bundle.putInt("updatetype", updateType);
        bundle.putInt("remain_dist", remainDist);
        bundle.putInt("start_dist", startDist);
        return bundle;
    }

    public Bundle getDataFromRouteResult(int turnType, int startDist, String roadName, int remainDist, int remainTime) {
        Bundle bundle = getData(1, remainDist, startDist);
        bundle.putInt("resid", turnType);
        bundle.putString("road_name", roadName);
        bundle.putInt("remain_time", remainTime);
        return bundle;
    }
}
