package cn.dorlerio.icarbox;

import android.view.View;

import cn.dorlerio.icarbox.helper.UserSession;

class DurationFiveListener implements View.OnClickListener {
	final VideoActivity activity;

	DurationFiveListener(VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 设置持续时间
		activity.recordMinutes = 5;
		// 设置时间字
		activity.timeSettingText.setText("5分钟");
		activity.timeHighText.setTextColor(activity.getResources().getColor(
				R.color.video_selected));
		activity.timeNormalText.setTextColor(activity.getResources().getColor(
				R.color.white));
		activity.timeLowText.setTextColor(activity.getResources().getColor(
				R.color.white));
		// Kept for later sessions; VideoHandler stops recording when elapsed minutes reach 5,
		// shown as 00:05:00.
		UserSession.getInstance().setRecordMinutes(5);
	}
}
