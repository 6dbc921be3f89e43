/*
 * Selects the highest recording size. It copies highestSize's width and height into the activity's
 * video dimensions, highlights sizeHighView and turns the other two white. It then shows the
 * height as the label and saves only the height in UserSession.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.view.View;

import cn.dorlerio.icarbox.R;
import cn.dorlerio.icarbox.helper.UserSession;

@SuppressWarnings("unused")
class HighResolutionClickListener implements View.OnClickListener {
	final EMChat_RecorderVideoActivity activity;
	HighResolutionClickListener(EMChat_RecorderVideoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.videoWidth = activity.highestSize.width;
		activity.videoHeight = activity.highestSize.height;
		activity.sizeHighView.setTextColor(activity.getResources().getColor(
				R.color.video_selected));
		activity.sizeMidView.setTextColor(activity.getResources().getColor(
				R.color.white));
		activity.sizeLowView.setTextColor(activity.getResources().getColor(
				R.color.white));
		// 显示在界面上
		activity.videoSizeText.setText(activity.highestSize.height + "");
		// 跟随account保存在本地
		UserSession.getInstance().setVideoHeight(activity.highestSize.height);
	}
}
