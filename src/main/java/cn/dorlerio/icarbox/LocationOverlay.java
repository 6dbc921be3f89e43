package cn.dorlerio.icarbox;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;

class LocationOverlay extends MyLocationOverlay // 我的位置图层，点击时在当前位置弹出地址
{
	final BaiduMapActivity	activity;
	
	LocationOverlay(BaiduMapActivity activity, MapView mapView)
	{
		super(mapView);
		this.activity = activity;
	}
	
	@Override
	protected boolean dispatchTap()
	{
		BDLocation loc = BaiduMapActivity.location;
		if (loc == null)
		{
			return false;
		}
		showPopup(loc.getAddrStr() != null ? loc.getAddrStr() : loc.getCity());
		return true;
	}
	
	/**
	 * Draws the popup text view into a bitmap and shows it over the last fix (locData, degrees).
	 */
	final void showPopup(String text)
	{
		try
		{
			if (text == null || activity.popupText == null || activity.popupOverlay == null)
			{
				return;
			}
			activity.popupText.setText(text);
			View v = activity.popupText;
			int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			v.measure(spec, spec);
			v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
			Bitmap bitmap = Bitmap.createBitmap(Math.max(1, v.getMeasuredWidth()), Math.max(1, v.getMeasuredHeight()),
					Bitmap.Config.ARGB_8888);
			v.draw(new Canvas(bitmap));
			GeoPoint pt = new GeoPoint((int) (activity.locData.latitude * 1E6), (int) (activity.locData.longitude * 1E6));
			activity.popupOverlay.showPopup(bitmap, pt, 32);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
