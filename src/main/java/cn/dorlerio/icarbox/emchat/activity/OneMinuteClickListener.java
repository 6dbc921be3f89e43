/*
 * Selects a one-minute recording limit. It sets videoMinutes, which RecorderHandler uses to stop
 * recording once the elapsed minutes reach it. It updates the label, highlights timeLowView while
 * the other two turn white, and stores 1 in UserSession.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.view.View;

import cn.dorlerio.icarbox.R;
import cn.dorlerio.icarbox.helper.UserSession;

@SuppressWarnings("unused")
class OneMinuteClickListener implements View.OnClickListener{
	@Override
	public void onClick(View view) {
		activity.videoMinutes = 1;
		// 显示在界面上
		activity.videoTimeText.setText("1分钟");
		activity.timeHighView.setTextColor(activity.getResources().getColor(
				R.color.white));
		activity.timeMidView.setTextColor(activity.getResources().getColor(
				R.color.white));
		activity.timeLowView.setTextColor(activity.getResources().getColor(
				R.color.video_selected));
		UserSession.getInstance().setRecordMinutes(1);
	}

	final EMChat_RecorderVideoActivity activity;

	OneMinuteClickListener(EMChat_RecorderVideoActivity activity) {
		this.activity = activity;
	}
}
