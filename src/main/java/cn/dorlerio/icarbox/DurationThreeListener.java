package cn.dorlerio.icarbox;

import android.view.View;

import cn.dorlerio.icarbox.helper.UserSession;

class DurationThreeListener implements View.OnClickListener {
	final VideoActivity activity;

	DurationThreeListener(VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 设置持续时间
		activity.recordMinutes = 3;
		// 设置时间字
		activity.timeSettingText.setText("3分钟");
		activity.timeHighText.setTextColor(activity.getResources().getColor(
				R.color.white));
		activity.timeNormalText.setTextColor(activity.getResources().getColor(
				R.color.video_selected));
		activity.timeLowText.setTextColor(activity.getResources().getColor(
				R.color.white));
		// Kept for later sessions; VideoHandler stops recording when elapsed minutes reach 3,
		// shown as 00:03:00.
		UserSession.getInstance().setRecordMinutes(3);
	}
}
