/*
 * Started by handler code 11, sleeps 1000 ms, then posts 7 so planRouteToChartPoint(1) runs on the
 * handler thread; an interrupted sleep sends nothing.
 */
package cn.dorlerio.icarbox;

import android.util.Log;

class CalcRoute1DelayThread extends Thread // 延时1000ms发出开始计算路由信息的信号
{
	final BaiduMapHandler objHandler;
	
	CalcRoute1DelayThread(BaiduMapHandler objHandler)
	{
		this.objHandler = objHandler;
	}
	
	@Override
	public void run()
	{
		try
		{
			Thread.sleep(1000);
			
			Log.d("BaiduMapActivity", "MSG_START_CALC1");
			objHandler.activity.handler.sendEmptyMessage(7);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
