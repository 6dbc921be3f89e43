package cn.dorlerio.icarbox;

import android.util.Log;

class StartCalcRoute3Thread extends Thread // 延时200ms发出计算上次目的地导航路径的消息(大约是等待定位就绪)
{
	final BaiduMapActivity	activity;
	
	StartCalcRoute3Thread(BaiduMapActivity activity)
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
			
			// With no location after 200 ms, nothing is sent and startPrevNavi is left
			// unchanged. The flag is set even if the handler is null.
			if (BaiduMapActivity.location != null)
			{
				activity.startPrevNavi = true;
				
				Log.d("BaiduMapActivity", "MSG_START_CALC3");
				if (activity.handler != null)
				{
					activity.handler.sendEmptyMessage(9);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
