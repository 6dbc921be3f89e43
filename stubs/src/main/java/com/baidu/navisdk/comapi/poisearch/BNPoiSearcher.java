// Stand-in for com.baidu.navisdk.comapi.poisearch.BNPoiSearcher: the navigation POI searcher (searches a small table of places by catalog within the circle; no offline data)
package com.baidu.navisdk.comapi.poisearch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;


import android.os.Handler;
import android.os.Looper;

import com.baidu.navisdk.model.NaviDataEngine;
import com.baidu.navisdk.model.PoiSearchModel;
import com.baidu.navisdk.model.datastruct.SearchCircle;
import com.baidu.navisdk.model.datastruct.SearchPoi;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class BNPoiSearcher {
    /** One place a line: catalog (1 gas station, 2 toilet, 3 parking, 4 service area)|name|latitude|longitude (degrees). */
    private static final String PLACES = """
            1|东长安街加油站|39.906900|116.415200
            1|西单加油站|39.906000|116.370000
            2|天安门广场公共厕所|39.904000|116.397600
            3|前门停车场|39.899000|116.398000
            3|王府井停车场|39.911000|116.411000
            4|京港澳高速杜家坎服务区|39.823500|116.205000
            1|外滩加油站|31.238000|121.488000
            3|人民广场停车场|31.232000|121.475000
            """;

    private static BNPoiSearcher sInstance;
    private BNPoiSearcherObserver mObserver;

    public static synchronized BNPoiSearcher getInstance() {
        if (sInstance == null) {
            sInstance = new BNPoiSearcher();
        }
        return sInstance;
    }

    public void setObserver(BNPoiSearcherObserver observer) {
        mObserver = observer;
    }

    public void deleteObserver(BNPoiSearcherObserver observer) {
        if (mObserver == observer) {
            mObserver = null;
        }
    }

    public boolean isCreateSuccess(int netMode) {
        return false;
    }

    /** Places of the catalog within the circle, nearest first, into the PoiSearchModel; the observer hears type 3, action 258, later on the main thread. */
    public boolean asynSpaceSearchByCatalog(int catalogId, final SearchCircle circle, int pageSize, int netMode) {
        if (circle == null || circle.mCenter == null) {
            return false;
        }
        final BNPoiSearcherObserver.SearchArg arg = new BNPoiSearcherObserver.SearchArg();
        arg.mNetMode = netMode;
        // This stub searches only the fixed place table above, never the navigation SDK's own map
        // or offline data.
        for (String line : PLACES.split("\n")) {
            String[] f = line.trim().split("\\|");
            if (f.length == 4 && Integer.parseInt(f[0]) == catalogId) {
                SearchPoi poi = new SearchPoi();
                poi.mName = f[1];
                poi.mViewPoint.setLatitudeE6((int) Math.round(Double.parseDouble(f[2]) * 1E5));
                poi.mViewPoint.setLongitudeE6((int) Math.round(Double.parseDouble(f[3]) * 1E5));
                if (metres(circle.mCenter, poi.mViewPoint) <= circle.mRadius) {
                    arg.mPoiList.add(poi);
                }
            }
        }
        Collections.sort(arg.mPoiList, new Comparator<SearchPoi>() {
            public int compare(SearchPoi a, SearchPoi b) {
                return Double.compare(metres(circle.mCenter, a.mViewPoint), metres(circle.mCenter, b.mViewPoint));
            }
        });
        while (arg.mPoiList.size() > pageSize) {
            arg.mPoiList.remove(arg.mPoiList.size() - 1);
        }
        PoiSearchModel model = (PoiSearchModel) NaviDataEngine.getInstance().getModel("PoiSearchModel");
        model.getPoiList().clear();
        model.getPoiList().addAll(arg.mPoiList);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (mObserver != null) {
                    mObserver.update(null, 3, 258, arg);
                }
            }
        });
        return true;
    }

    /** Distance between two points (degrees times 1E5) on the equirectangular approximation. */
    static double metres(GeoPoint a, GeoPoint b) {
        double lat = Math.toRadians((a.getLatitudeE6() + b.getLatitudeE6()) / 2E5);
        double dx = Math.toRadians((b.getLongitudeE6() - a.getLongitudeE6()) / 1E5) * Math.cos(lat);
        double dy = Math.toRadians((b.getLatitudeE6() - a.getLatitudeE6()) / 1E5);
        return 6371000 * Math.hypot(dx, dy);
    }

    public void cancelQuery() {
    }

    public void updateBkgCache(ArrayList<GeoPoint> points, int catalogIndex) {
    }

    public void clearBkgCache() {
    }
}
