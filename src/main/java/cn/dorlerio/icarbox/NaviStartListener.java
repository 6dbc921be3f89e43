/*
 * Navigation SDK listener: onJumpToNavigator stores the bundle in activity.extras before posting
 * 13, since that handler branch reads extras to start BaiduNaviActivity; onJumpToDownloader does
 * nothing.
 */
package cn.dorlerio.icarbox;

import android.os.Bundle;
import android.util.Log;

import com.baidu.navisdk.BaiduNaviManager.OnStartNavigationListener;

class NaviStartListener implements OnStartNavigationListener // 规划路线后，开始导航事件监听
{
	final BaiduMapActivity	activity;
	
	NaviStartListener(BaiduMapActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onJumpToNavigator(Bundle bundle)
	{
		try
		{
			Log.d("BaiduMapActivity", "onJumpToNavigator");
			activity.extras = bundle;
    		activity.handler.sendEmptyMessage(13);
		}
		catch (Exception e)
		{
		}
	}
	
	@Override
	public void onJumpToDownloader()
	{
		
	}
}
