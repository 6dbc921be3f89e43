package cn.dorlerio.icarbox;

import android.util.Log;

class StartCalcRoute2Thread extends Thread // 延时200ms发出计算快捷目的地导航路径的消息(大约是等待定位就绪)
{
	final BaiduMapActivity	activity;
	
	StartCalcRoute2Thread(BaiduMapActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		try
		{
			Thread.sleep(200);
			
			Log.d("BaiduMapActivity", "StartLocat: " + String.valueOf(BaiduMapActivity.location));
			
			// With no location after 200 ms, nothing is sent and startAKeyNavi is left
			// unchanged. The flag is set even if the handler is null.
			if (BaiduMapActivity.location != null)
			{
				activity.startAKeyNavi = true;
				
				Log.d("BaiduMapActivity", "MSG_START_CALC2");
				if (activity.handler != null)
				{
					activity.handler.sendEmptyMessage(8);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
