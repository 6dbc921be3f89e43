// Stand-in for com.baidu.navisdk.comapi.routeplan.IRouteResultObserver: the route planner's result observer
package com.baidu.navisdk.comapi.routeplan;

public interface IRouteResultObserver {
    void onRoutePlanStart();

    void onRoutePlanSuccess();

    void onRoutePlanFail();

    void onRoutePlanCanceled();

    void onRoutePlanYawingSuccess();

    void onRoutePlanYawingFail();
}
