package cn.dorlerio.icarbox;

import android.view.View;

import cn.dorlerio.icarbox.helper.UserSession;

class ResolutionTwoListener implements View.OnClickListener {
	final VideoActivity activity;

	ResolutionTwoListener(VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Sets the recording size to midSize and highlights the normal label; only the height goes
		// into the session and the label.
		activity.videoWidth = activity.midSize.width;
		activity.videoHeight = activity.midSize.height;
		activity.sizeHighText.setTextColor(activity.getResources().getColor(
				R.color.white));
		activity.sizeNormalText.setTextColor(activity.getResources().getColor(
				R.color.video_selected));
		activity.sizeLowText.setTextColor(activity.getResources().getColor(
				R.color.white));
		activity.sizeSettingText.setText(activity.midSize.height + "");
		UserSession.getInstance().setVideoHeight(activity.midSize.height);
	}
}
