package cn.dorlerio.icarbox;

import android.view.View;

import cn.dorlerio.icarbox.helper.UserSession;

class ResolutionThreeListener implements View.OnClickListener {
	final VideoActivity activity;

	ResolutionThreeListener(VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Sets the recording size to minSize and highlights the low label; only the height goes
		// into the session and the label.
		activity.videoWidth = activity.minSize.width;
		activity.videoHeight = activity.minSize.height;
		activity.sizeHighText.setTextColor(activity.getResources().getColor(
				R.color.white));
		activity.sizeNormalText.setTextColor(activity.getResources().getColor(
				R.color.white));
		activity.sizeLowText.setTextColor(activity.getResources().getColor(
				R.color.video_selected));
		activity.sizeSettingText.setText(activity.minSize.height
				+ "");
		UserSession.getInstance().setVideoHeight(activity.minSize.height);
	}
}
