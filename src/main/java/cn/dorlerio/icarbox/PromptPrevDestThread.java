/*
 * Waits 1000 ms, then posts code 14 carrying the bmap_plz_set_prev_dest string, which the map
 * handler speaks unless exitFlag is set.
 */
package cn.dorlerio.icarbox;

import android.os.Message;

class PromptPrevDestThread extends Thread // 上次目的地未设置
{
	final BaiduMapActivity	activity;
	
	PromptPrevDestThread(BaiduMapActivity act)
	{
		activity = act;
	}
	
	@Override
	public void run()
	{
		try
		{
			Thread.sleep(1000);
			
			Message msg = activity.handler.obtainMessage();
			msg.obj = activity.getString(R.string.bmap_plz_set_prev_dest);
			msg.what = 14;
			activity.handler.sendMessage(msg);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
