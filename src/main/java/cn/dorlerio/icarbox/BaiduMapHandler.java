package cn.dorlerio.icarbox;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

class BaiduMapHandler extends Handler // 事件处理Handler，用于在主线程中引用地图UI、响应用户的交互变化
{
	final BaiduMapActivity	activity;
	
	BaiduMapHandler(BaiduMapActivity act)
	{
		activity = act;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		switch(msg.what)
		{
		case 0:// 返回主页
			try
			{
				// Set before finishing so that a queued message 14 no longer speaks.
				activity.exitFlag = true;
				theApp.setTopActivity((Activity) null);
				activity.finish();
				activity.overridePendingTransition(0, 0);
			}
			catch (Exception e)
			{
			}
			
			break;
		case 1:// 软件设置
			try
			{
				Intent intent1 = new Intent(activity, BmSetActivityNew.class);
				activity.startActivity(intent1);
				activity.overridePendingTransition(0, 0);
			}
			catch (Exception e)
			{
			}
			
			break;
		case 2:// 搜索目的地
			try
			{
				// Both search screens are refused with prompt 16 while psDestCity is empty.
				if (BaiduMapActivity.psDestCity.equals(""))
				{
					MainActivity mainActivity = (MainActivity) theApp.getMainActivity();
					mainActivity.playPrompt(16);
				}
				else
				{
					Intent intent2 = new Intent(activity, BmDestActivity.class); // 搜索目的地
					// Request code 1 is used for search and keyboard entry, and 2 for selecting a
					// destination.
					activity.startActivityForResult(intent2, 1);
					activity.overridePendingTransition(0, 0);
				}
			}
			catch (Exception e)
			{
			}
			
			break;
		case 3:// 键盘输入目的地
			try
			{
				if (BaiduMapActivity.psDestCity.equals(""))
				{
					MainActivity mainActivity = (MainActivity) theApp.getMainActivity();
					mainActivity.playPrompt(16);
				}
				else
				{
					Intent intent3 = new Intent(activity, BmEnterDestActivity.class);
					activity.startActivityForResult(intent3, 1);
					activity.overridePendingTransition(0, 0);
				}
			}
			catch (Exception e)
			{
			}
			
			break;
		case 4:// 选择目的地
			try
			{
				Intent intent4 = new Intent(activity, BmSelDestActivity.class);
				activity.startActivityForResult(intent4, 2);
				activity.overridePendingTransition(0, 0);
			}
			catch (Exception e)
			{
			}
			
			break;
		case 5:// 路径规划
			try
			{
				// Geocoding runs through message 6 about 100 ms later, not here.
				new GeoCodeDelayThread(this).start();
			}
			catch (Exception e)
			{
			}
			
			break;
		case 6:// 规划目的地(延迟100ms后执行geocode)
			try
			{
				// routeFlag is cleared first. The geocode is skipped if the search object, address
				// or city is null.
				activity.routeFlag = false;
				
				if (activity.search != null
						&& activity.destAddress != null
						&& activity.destCity != null)
				{
					Log.d("BaiduMapActivity", "geocode - PoiAddr: " + activity.destAddress
							+ ", PoiCity: " + activity.destCity);
					activity.search.geocode(activity.destAddress, activity.destCity);
				}
			}
			catch (Exception e)
			{
			}
			
			break;
		case 7:// 开始计算路线1
			Log.d("BaiduMapActivity", "startCalcRoute1");
			activity.planRouteToChartPoint(1);
			
			break;
		case 8:// 开始计算路线2
			Log.d("BaiduMapActivity", "startCalcRoute2");
			activity.planRouteToAKeyDest(1);
			
			break;
		case 9:// 开始计算路线3
			Log.d("BaiduMapActivity", "startCalcRoute3");
			activity.planRouteToPrevDest(1);
			
			break;
		case 10:// 启动导航
			// bab is true when analog navigation is off, selecting real navigation.
			boolean bab = (!theApp.getAnalogNavi()) ? true : false;
			activity.startNaviActivity(bab);// 真实与模拟
			
			break;
		case 11:// 将计算路径延迟 1000 ms
			try
			{
				// Message 7 arrives about 1000 ms later and plans route 1.
				new CalcRoute1DelayThread(this).start();
			}
			catch (Exception e)
			{
			}
			
			break;
		case 12:
			activity.launchNavigator2();
			
			break;
		case 13:// 开始导航
			try
			{
				Log.d("BaiduMapActivity", "BaiduNaviActivity");
				Intent intent5 = new Intent(activity, BaiduNaviActivity.class);
				// extras is set by NaviStartListener just before it posts 13.
				intent5.putExtras(activity.extras);
				activity.startActivity(intent5);
			}
			catch (Exception e)
			{
			}
			
			break;
		case 14:// 语音合成
			try
			{
				// Speech is suppressed once the map page has been closed through case 0.
				if (!activity.exitFlag)
				{
					String strResult = (String) msg.obj;
					MainActivity mainActivity = (MainActivity) theApp.getMainActivity();
					mainActivity.speak(strResult);
				}
			}
			catch (Exception e)
			{
			}
			
			break;
		case 1021:
		case 1022:
		case 1023:
		case 1024:
		case 1052:
		case 1053:
		case 1072:
		case 1073:
		case 1091:
		case 1092:
		case 1093:
		case 1101:
		case 1102:
		case 1103:
		case 1121:
		case 1122:
		case 1123:
		case 1131:
		case 1132:
		case 1133:
		case 1141:
		case 1142:
		case 1143:
		case 1161:
		case 1162:
		case 1163:
		case 1171:
		case 1172:
		case 1173:
		case 1181:
		case 1182:
		case 1183:
			// Shared voice codes are dispatched whatever the tone mode is; the mode switches below
			// still run for the same message.
			theApp.dispatchByMode(activity, msg.what);
			
			if (msg.what == 1031)
			{
				activity.exitFlag = true;
				theApp.setTopActivity((Activity) null);
				activity.finish();
				activity.overridePendingTransition(0, 0);
			}
			
			break;
		}
		
		// Mode 0 opens destination search on 1041/1051 and dispatches 1031/1071. Mode 1 swaps
		// these roles. Mode 1 also zooms on 1023/1024, which the main switch has already
		// dispatched.
		if (theApp.getTonePlayMode() == 0)
		{
			switch (msg.what)
			{
			case 1031:
			case 1071:
				theApp.dispatchByMode(activity, msg.what);
				
				break;
			case 1041:
			case 1051:
				try
	    		{
		    		if (BaiduMapActivity.psDestCity.equals(""))
		    		{
		    			MainActivity mainActivity = (MainActivity) theApp.getMainActivity();
		    			mainActivity.playPrompt(16);
		    		}
		    		else
		    		{
		    			Intent intent6 = new Intent(activity, BmDestActivity.class);
		    			activity.startActivityForResult(intent6, 1);
		    			activity.overridePendingTransition(0, 0);
		    		}
	    		}
	    		catch (Exception e)
		    	{
		    	}
		    	
				break;
			case 1042:
			case 1151:
				// A previous-destination route is used when prevNaviFlag is set; otherwise the
				// code falls to the dispatcher.
				if (activity.prevNaviFlag)
				{
					activity.startPrevNavi();
				}
				else
				{
					theApp.dispatchByMode(activity, msg.what);
				}
				
				break;
			case 1043:
			case 1153:
				if (activity.aKeyNaviFlag)
				{
					activity.startAKeyNavi();
				}
				else
				{
					theApp.dispatchByMode(activity, msg.what);
				}
				
				break;
			}
		}
		
		if (theApp.getTonePlayMode() == 1)
		{
			switch (msg.what)
			{
			case 1031:
			case 1071:
				try
		    	{
					if (BaiduMapActivity.psDestCity.equals(""))
		    		{
		    			MainActivity mainActivity = (MainActivity) theApp.getMainActivity();
		    			mainActivity.playPrompt(16);
		    		}
		    		else
		    		{
		    			Intent intent6 = new Intent(activity, BmDestActivity.class);
		    			activity.startActivityForResult(intent6, 1);
		    			activity.overridePendingTransition(0, 0);
		    		}
		    	}
		    	catch (Exception e)
		    	{
		    	}
		    	
				break;
			case 1032:
			case 1151:
				if (activity.prevNaviFlag)
				{
					activity.startPrevNavi();
				}
				else
				{
					theApp.dispatchByMode(activity, msg.what);
				}
				
				break;
			case 1033:
			case 1153:
				if (activity.aKeyNaviFlag)
				{
					activity.startAKeyNavi();
				}
				else
				{
					theApp.dispatchByMode(activity, msg.what);
				}
				
				break;
			case 1041:
			case 1043:
			case 1051:
				theApp.dispatchByMode(activity, msg.what);
				
				break;
			case 1023:
				MainActivity mainActivity1 = (MainActivity) theApp.getMainActivity();
				mainActivity1.playPrompt(18);
				activity.mapView.getController().zoomIn();
				
				break;
			case 1024:
				MainActivity mainActivity2 = (MainActivity) theApp.getMainActivity();
				mainActivity2.playPrompt(19);
				activity.mapView.getController().zoomOut();
				
				break;
			}
		}
		
		if (theApp.getTonePlayMode() == 2)
		{
			switch (msg.what)
			{
			
			}
		}
	}
}
