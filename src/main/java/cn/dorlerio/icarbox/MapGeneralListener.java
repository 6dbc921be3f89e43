/*
 * Receives Baidu map SDK callbacks: network errors 2 and 3 each show a long toast, other network
 * codes are ignored, and the permission result sets theApp's ready flag. Any exception is printed
 * rather than thrown back into the SDK.
 */
package cn.dorlerio.icarbox;

import android.content.Context;
import android.widget.Toast;

import com.baidu.mapapi.MKGeneralListener;

class MapGeneralListener implements MKGeneralListener
{
	@Override
	public void onGetNetworkState(int iError)
	{
		try
		{
			Context context = theApp.getInstance().getApplicationContext();
			
			if (iError == 2) // 网络连接错误
			{
				Toast.makeText(context,
						context.getString(R.string.bmap_error_network_connect),
						Toast.LENGTH_LONG).show();
			}
			else if (iError == 3) // 网络数据错误
			{
				Toast.makeText(context,
						context.getString(R.string.bmap_error_network_data),
						Toast.LENGTH_LONG).show();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onGetPermissionState(int iError)
	{
		try
		{
			Context context = theApp.getInstance().getApplicationContext();
			
			//非零值表示key验证未通过
	        if (iError != 0)
	        {
	        	// A failed check only clears the ready flag, with no toast; success sets it and
	        	// shows the bmap_key_right text.
	        	theApp.setAppReady(false);
	        }
	        else
	        {
	        	String strKey = context.getString(R.string.bmap_key_right);
	        	theApp.setAppReady(true);
	        	Toast.makeText(context, strKey, Toast.LENGTH_LONG).show();
	        }
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
