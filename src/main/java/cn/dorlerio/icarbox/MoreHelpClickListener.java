/*
 * Handles the More screen's help section. Items 0 and 2 open AgreementActivity and HelpActivity
 * with no transition animation, and item 1 asks the activity to check for updates.
 */
package cn.dorlerio.icarbox;

import android.content.Intent;

import cn.dorlerio.icarbox.widget.OnItemClickListener;

class MoreHelpClickListener implements OnItemClickListener{
	final MoreActivity activity;
	MoreHelpClickListener(MoreActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(int viewId) {
		try{
			if (viewId == 0) {
				Intent intent = new Intent(activity, AgreementActivity.class);
				activity.startActivity(intent);
				activity.overridePendingTransition(0, 0);
			}
			if (viewId == 1) {
				activity.checkUpdate();
			}
			if (viewId == 2) {
				Intent intent = new Intent(activity, HelpActivity.class);
				activity.startActivity(intent);
				activity.overridePendingTransition(0, 0);
			}
		}catch(Exception e){
		}
	}
	
}
