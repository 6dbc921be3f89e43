/*
 * Dialog button listener whose only effect is closing the dialog that was clicked, whichever
 * button it was.
 */
package cn.dorlerio.icarbox;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener
{
	final BaiduMapActivity	activity;
	
	DismissClickListener(BaiduMapActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
