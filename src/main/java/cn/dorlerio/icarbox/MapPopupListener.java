package cn.dorlerio.icarbox;

import com.baidu.mapapi.map.PopupClickListener;

class MapPopupListener implements PopupClickListener // 点击地图上的弹出框后将其关闭
{
	final BaiduMapActivity	activity;
	
	MapPopupListener(BaiduMapActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClickedPopup(int index)
	{
		try
		{
			activity.popupOverlay.hidePop();
		}
		catch (Exception e)
		{
		}
	}
}
