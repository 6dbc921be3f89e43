/*
 * A tap calls requestLocate on the map screen; an exception from that call is caught and the tap
 * does nothing further.
 */
package cn.dorlerio.icarbox;

import android.view.View;

class NaviClickListener implements View.OnClickListener // 定位按钮：请求一次定位，结果到达后地图移到当前位置
{
	final BaiduMapActivity	activity;
	
	NaviClickListener(BaiduMapActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		try
		{
			activity.requestLocate();
		}
		catch (Exception e)
		{
		}
	}
}
