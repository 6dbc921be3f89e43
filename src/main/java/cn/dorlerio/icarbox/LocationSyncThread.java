package cn.dorlerio.icarbox;

class LocationSyncThread extends Thread // 延时500ms，若已有定位(如启动时的定位)且地图尚未移到当前位置，则移过去
{
	final BaiduMapActivity	activity;
	
	LocationSyncThread(BaiduMapActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		try
		{
			Thread.sleep(500);
			if (BaiduMapActivity.location != null && !BaiduMapActivity.sayLocateOk && !activity.isFinishing())
			{
				BaiduMapActivity.sayLocateOk = true;
				activity.runOnUiThread(activity::showCurrentLocation);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
