/*
 * Dialog button listener that opens the system location settings so the user can enable
 * positioning.
 */
package cn.dorlerio.icarbox;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class LocationSettingsClickListener implements DialogInterface.OnClickListener // 定位设置对话框的确认按钮被点击
{
	final BaiduMapActivity	activity;
	
	LocationSettingsClickListener(BaiduMapActivity activity)
	{
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int which)
    {
        // 转到手机设置界面，用户设置GPS
    	Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // NEW_TASK lets the settings screen be started as a separate task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        
        try
        {
            activity.startActivity(intent); // 设置完成后返回到原来的界面
        }
        catch(ActivityNotFoundException ex)
        {   
            intent.setAction(Settings.ACTION_SETTINGS); // 设置完成后返回到原来的界面            
            try
            {
                activity.startActivity(intent);
            }
            catch (Exception e)
            {
            }
        }
        
        dialog.dismiss();
    }
}
