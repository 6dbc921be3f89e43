package cn.dorlerio.icarbox;

import android.view.View;

import cn.dorlerio.icarbox.helper.UserSession;

class ResolutionOneListener implements View.OnClickListener {
	final VideoActivity activity;

	ResolutionOneListener(VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Sets the recording size to maxSize and highlights the high label; only the height goes
		// into the session and the label.
		activity.videoWidth = activity.maxSize.width;
		activity.videoHeight = activity.maxSize.height;
		activity.sizeHighText.setTextColor(activity.getResources().getColor(
				R.color.video_selected));
		activity.sizeNormalText.setTextColor(activity.getResources().getColor(
				R.color.white));
		activity.sizeLowText.setTextColor(activity.getResources().getColor(
				R.color.white));
		activity.sizeSettingText.setText(activity.maxSize.height + "");
		UserSession.getInstance().setVideoHeight(activity.maxSize.height);
	}
}
