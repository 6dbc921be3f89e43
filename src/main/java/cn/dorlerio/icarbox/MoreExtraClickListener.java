/*
 * Handles the More screen's extra section. Item 0 only shows a coming-soon toast for FM radio, and
 * items 1 and 3 open BmSetActivityNew and FeedbackActivity with no transition animation. Any other
 * item number does nothing.
 */
package cn.dorlerio.icarbox;

import android.content.Intent;

import cn.dorlerio.icarbox.utils.UiHelper;
import cn.dorlerio.icarbox.widget.OnItemClickListener;

class MoreExtraClickListener implements OnItemClickListener{
	final MoreActivity activity;
	MoreExtraClickListener(MoreActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(int viewId) {
		try{
			if (viewId == 0) {
				UiHelper.showToast(activity.activity,
						"FM电台敬请期待");
			}
			
			if (viewId == 1) {
				Intent intent = new Intent(activity, BmSetActivityNew.class);
				activity.startActivity(intent);
				activity.overridePendingTransition(0, 0);
			}
			
			if (viewId == 3) {
				Intent intent = new Intent(activity, FeedbackActivity.class);
				activity.startActivity(intent);
				activity.overridePendingTransition(0, 0);
			}
		}catch(Exception e){
		}
	}
	
}
