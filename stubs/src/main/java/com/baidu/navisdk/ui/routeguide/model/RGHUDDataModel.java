// Stand-in for com.baidu.navisdk.ui.routeguide.model.RGHUDDataModel: the HUD data model
package com.baidu.navisdk.ui.routeguide.model;

import android.os.Bundle;


public class RGHUDDataModel {
    private static RGHUDDataModel sInstance;
    private final Bundle mData = new Bundle();

    public static synchronized RGHUDDataModel getInstance() {
        if (sInstance == null) {
            sInstance = new RGHUDDataModel();
        }
        return sInstance;
    }

    public Bundle getData() {
        return mData;
    }
}
