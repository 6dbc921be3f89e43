// Stand-in for com.baidu.navisdk.ui.routeguide.model.RGAssistGuideModel: the assist-guide data model
package com.baidu.navisdk.ui.routeguide.model;

import android.os.Bundle;


public class RGAssistGuideModel {
    private static RGAssistGuideModel sInstance;

    public static synchronized RGAssistGuideModel getInstance() {
        if (sInstance == null) {
            sInstance = new RGAssistGuideModel();
        }
        return sInstance;
    }

    public Bundle getData(int updateType, int arg1, int arg2) {
        Bundle bundle = new Bundle();
        bundle.putInt("updatetype", updateType);
        bundle.putInt("arg1", arg1);
        bundle.putInt("arg2", arg2);
        return bundle;
    }
}
