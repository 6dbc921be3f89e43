package cn.dorlerio.icarbox;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class BaiduLocationListener implements BDLocationListener // 定位结果：更新我的位置图层，保存最后位置
{
	final BaiduMapActivity	activity;
	
	BaiduLocationListener(BaiduMapActivity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * Each fix becomes the screen's location and is stored in E6 as the last position, which
	 * centres the map on the next open. The first fix after opening (sayLocateOk still false), or
	 * one asked for with the locate button, moves the map to it.
	 */
	@Override
	public void onReceiveLocation(BDLocation loc)
	{
		if (loc == null)
		{
			return;
		}
		try
		{
			BaiduMapActivity.setLocation(loc);
			activity.locData.latitude = loc.getLatitude();
			activity.locData.longitude = loc.getLongitude();
			activity.locData.accuracy = loc.getRadius();
			activity.locData.direction = loc.getDirection();
			activity.locOverlay.setData(activity.locData);
			activity.mapView.refresh();
			theApp.setLastLat((int) (loc.getLatitude() * 1E6));
			theApp.setLastLon((int) (loc.getLongitude() * 1E6));
			if (activity.locating || !BaiduMapActivity.sayLocateOk)
			{
				Log.d("BaiduMapActivity", "Locate: " + loc.getAddrStr());
				activity.locating = false;
				BaiduMapActivity.sayLocateOk = true;
				activity.showCurrentLocation();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void onReceivePoi(BDLocation loc)
	{
	}
}
