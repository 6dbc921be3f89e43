/*
 * A tap only sends message 2 to the map screen's handler, which does the work.
 */
package cn.dorlerio.icarbox;

import android.view.View;

class SpeakClickListener implements View.OnClickListener // 语音输入目的地
{
	final BaiduMapActivity	activity;
	
	SpeakClickListener(BaiduMapActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.handler.sendEmptyMessage(2);
	}
}
