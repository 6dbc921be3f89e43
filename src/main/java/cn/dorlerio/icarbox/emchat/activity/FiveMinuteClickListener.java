/*
 * Selects a five-minute recording limit. It sets videoMinutes, which RecorderHandler compares with
 * the elapsed minutes to stop recording. It updates the label, highlights timeHighView while the
 * other two turn white, and stores 5 in UserSession.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.view.View;

import cn.dorlerio.icarbox.R;
import cn.dorlerio.icarbox.helper.UserSession;

@SuppressWarnings("unused")
class FiveMinuteClickListener implements View.OnClickListener {
	final EMChat_RecorderVideoActivity activity;
	FiveMinuteClickListener(EMChat_RecorderVideoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		activity.videoMinutes = 5;
		// 显示在界面上
		activity.videoTimeText.setText("5分钟");
		activity.timeHighView.setTextColor(activity.getResources().getColor(
				R.color.video_selected));
		activity.timeMidView.setTextColor(activity.getResources().getColor(
				R.color.white));
		activity.timeLowView.setTextColor(activity.getResources().getColor(
				R.color.white));
		UserSession.getInstance().setRecordMinutes(5);
	}
}
