package cn.dorlerio.icarbox;

import android.view.View;

import cn.dorlerio.icarbox.helper.UserSession;

class DurationOneListener implements View.OnClickListener {
	final VideoActivity activity;

	DurationOneListener(VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 设置持续时间
		activity.recordMinutes = 1;
		// 设置时间字
		activity.timeSettingText.setText("1分钟");
		activity.timeHighText.setTextColor(activity.getResources().getColor(
				R.color.white));
		activity.timeNormalText.setTextColor(activity.getResources().getColor(
				R.color.white));
		activity.timeLowText.setTextColor(activity.getResources().getColor(
				R.color.video_selected));
		// Kept for later sessions; VideoHandler stops recording when elapsed minutes reach 1,
		// shown as 00:01:00.
		UserSession.getInstance().setRecordMinutes(1);
	}
}
