/*
 * Started by handler code 5, sleeps 100 ms, then posts 6 so the stored destination is geocoded on
 * the handler thread; an interrupted sleep sends nothing.
 */
package cn.dorlerio.icarbox;

import android.util.Log;

class GeoCodeDelayThread extends Thread // 延迟100ms后发出执行geocode的消息
{
	final BaiduMapHandler	handler;
	
	GeoCodeDelayThread(BaiduMapHandler handler)
	{
		this.handler = handler;
	}
	
	@Override
	public void run()
	{
		try
		{
			Thread.sleep(100);
			
			Log.d("BaiduMapActivity", "MSG_GEO_CODE2");
			handler.activity.handler.sendEmptyMessage(6);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
