// Stand-in for com.baidu.navisdk.model.NaviDataEngine: the navigation SDK's model registry
package com.baidu.navisdk.model;

import java.util.HashMap;


public class NaviDataEngine {
    private static NaviDataEngine sInstance;
    private final HashMap<String, Object> mModels = new HashMap<String, Object>();

    public static synchronized NaviDataEngine getInstance() {
        if (sInstance == null) {
            sInstance = new NaviDataEngine();
        }
        return sInstance;
    }

    public synchronized Object getModel(String name) {
        Object model = mModels.get(name);
        if (model == null && "RoutePlanModel".equals(name)) {
            model = new RoutePlanModel(new java.util.ArrayList<com.baidu.navisdk.model.datastruct.RoutePlanNode>());
            mModels.put(name, model);
        } else if (model == null && "PoiSearchModel".equals(name)) {
            model = new PoiSearchModel();
            mModels.put(name, model);
        }
        return model;
    }

    public synchronized void addModel(String name, Object model) {
        mModels.put(name, model);
    }
}
