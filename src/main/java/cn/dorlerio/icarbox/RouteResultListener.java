/*
 * Receives the navigator's route-plan callbacks for the map screen and hands the results to its
 * handler. Success stores the plan model and sends message 10; failure sends message 14 with the
 * failure text as obj.
 */
package cn.dorlerio.icarbox;

import android.os.Message;
import android.util.Log;

import com.baidu.navisdk.comapi.routeplan.IRouteResultObserver;
import com.baidu.navisdk.model.NaviDataEngine;
import com.baidu.navisdk.model.RoutePlanModel;

class RouteResultListener implements IRouteResultObserver // 路线规划结果：成功则启动导航，失败则播报
{
	final BaiduMapActivity	activity;
	
	RouteResultListener(BaiduMapActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onRoutePlanSuccess()
	{
		try
		{
			Log.d("BaiduMapActivity", "onRoutePlanSuccess");
			// The model is stored before message 10 is sent, so the handler finds it already set.
			activity.routePlanModel = (RoutePlanModel) NaviDataEngine.getInstance().getModel("RoutePlanModel");
			activity.handler.sendEmptyMessage(10);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void onRoutePlanFail()
	{
		try
		{
			Message msg = activity.handler.obtainMessage();
			// The text travels in obj; SearchListenerImpl sends its no-result message in the same
			// way.
			msg.obj = activity.getString(R.string.bmap_route_plan_fail);
			msg.what = 14;
			activity.handler.sendMessage(msg);
		}
		catch (Exception e)
		{
		}
	}
	
	/**
	 * Cancel, start and yaw callbacks are ignored.
	 */
	@Override
	public void onRoutePlanCanceled() {}
	
	@Override
	public void onRoutePlanStart() {}
	
	@Override
	public void onRoutePlanYawingSuccess() {}
	
	@Override
	public void onRoutePlanYawingFail() {}
}
