/*
 * Click handler that empties the fragment's search field in place; any exception is printed and
 * ignored.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.view.View;

class ClearSearchListener implements View.OnClickListener
{
	ClearSearchListener(ConversationHistoryFragment panel)
	{
		this.panel = panel;
	}
	
	public void onClick(View arg0)
	{
		try
		{
			this.panel.searchEdit.getText().clear();
		}
		catch (Exception localException) {
			localException.printStackTrace();
		}
	}
	
	final ConversationHistoryFragment panel;
}
