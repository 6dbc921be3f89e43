/*
 * Starts a voice recording on long press. It checks that the SD card is mounted, calls
 * `prepareRecording`, signals `notifyState(13)`, stops any voice clip that is playing, and starts
 * the recorder. It then marks the activity as recording and launches `VoiceTimerRunnable` for the
 * clock and `RecordLimitThread` for the 30-second limit. Release is handled by
 * `VoiceButtonTouchListener`.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.dorlerio.icarbox.R;
import cn.dorlerio.icarbox.emchat.chat.VoicePlayClickListener;
import cn.dorlerio.icarbox.emchat.utils.SystemUtils;

/**
 * 显示语音图标按钮长点击事件
 */
class VoiceRecordLongClickListener implements View.OnLongClickListener {
	final EMChat_ChatActivity chatActivity;

	VoiceRecordLongClickListener(EMChat_ChatActivity chatActivity) {
		this.chatActivity = chatActivity;
	}

	@Override
	public boolean onLongClick(View v) {
		if (!SystemUtils.isSdCardMounted()) {
			Toast.makeText(chatActivity, "发送语音需要sdcard支持！",
					Toast.LENGTH_SHORT).show();
			// Without an SD card, false is returned and recording never starts.
			return false;
		}
		chatActivity.prepareRecording();
		try {
			chatActivity.notifyState(13);
			try {
				Thread.sleep(200);
			} catch (Exception e) {
			}
			v.setPressed(true);
			((ImageView) v).setImageResource(R.drawable.emchat_speak_pressed);
			if (VoicePlayClickListener.isPlaying)
				VoicePlayClickListener.currentPlayListener.stopPlayVoice();
			chatActivity.recordHelper.start();
			chatActivity.recordingContainer.setVisibility(View.VISIBLE);

			chatActivity.voiceRecorder.startRecording(null, chatActivity.toChatUsername,
					chatActivity.getApplicationContext());

			// This must be set before the two threads start, because both loop only while
			// `isRecording` is true and would exit immediately otherwise.
			chatActivity.isRecording = true;
			new Thread(new VoiceTimerRunnable(this)).start();
			// 30秒后自动发送
			new RecordLimitThread(chatActivity).start();

		} catch (Exception e) {
			// Any failure undoes the button, clock and helper state and shows a recording-failed
			// toast.
			chatActivity.isRecording = false;
			chatActivity.recordMinutes = 0;
			chatActivity.recordSeconds = 0;
			chatActivity.recordTimeView.setText("00:00");
			chatActivity.recordHelper.stop();
			v.setPressed(false);
			((ImageView) v).setImageResource(R.drawable.emchat_speak_normal);
			chatActivity.recordingContainer.setVisibility(View.GONE);
			Toast.makeText(chatActivity, R.string.emchat_recoding_fail,
					Toast.LENGTH_SHORT).show();
			return false;
		}

		// Returning true consumes the long press.
		return true;
	}
}
