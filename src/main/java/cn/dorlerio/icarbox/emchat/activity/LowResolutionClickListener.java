/*
 * Selects the lowest recording size. It copies lowestSize's width and height into the activity's
 * video dimensions, highlights sizeLowView and turns the high and mid views white. It then saves
 * only the height in UserSession.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.view.View;

import cn.dorlerio.icarbox.R;
import cn.dorlerio.icarbox.helper.UserSession;

@SuppressWarnings("unused")
class LowResolutionClickListener implements View.OnClickListener{
	final EMChat_RecorderVideoActivity activity;
	LowResolutionClickListener(EMChat_RecorderVideoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.videoWidth = activity.lowestSize.width;
		activity.videoHeight = activity.lowestSize.height;
		activity.sizeHighView.setTextColor(activity.getResources().getColor(
				R.color.white));
		activity.sizeMidView.setTextColor(activity.getResources().getColor(
				R.color.white));
		activity.sizeLowView.setTextColor(activity.getResources().getColor(
				R.color.video_selected));
		// 显示在界面上
		activity.videoSizeText.setText(activity.lowestSize.height + "");
		// 跟随account保存在本地
		UserSession.getInstance().setVideoHeight(activity.lowestSize.height);
	}
}
