/*
 * A tap only sends message 3 to the map screen's handler, which does the work.
 */
package cn.dorlerio.icarbox;

import android.view.View;

class SearchClickListener implements View.OnClickListener // 键盘输入目的地
{
	final BaiduMapActivity	activity;
	
	SearchClickListener(BaiduMapActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.handler.sendEmptyMessage(3);
	}
}
