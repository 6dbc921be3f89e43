/*
 * Finishes a press-to-talk recording that a long press started. On move, the hint switches to
 * "release to cancel" once the finger goes above the button's top edge. On release, it either
 * discards the recording or stops it and sends the voice file. Both release paths clear
 * `isRecording` and the clock, which ends the timer threads. Move and up events return true. Any
 * other action returns false, so the view's own touch handling, including long-press detection,
 * still runs.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.dorlerio.icarbox.R;

/**
 * 显示语音图标按钮触摸事件
 */
class VoiceButtonTouchListener implements View.OnTouchListener {
	final EMChat_ChatActivity chatActivity;

	VoiceButtonTouchListener(EMChat_ChatActivity chatActivity) {
		this.chatActivity = chatActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		try {
			switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE: {
				// `getY()` is relative to the button, so a negative value means the finger is
				// above it.
				if (event.getY() < 0) {
					chatActivity.recordHintView.setText(chatActivity.getString(R.string.emchat_release_to_cancel));
				} else {
					chatActivity.recordHintView.setText(chatActivity.getString(R.string.emchat_move_up_to_cancel));
				}
			}
				break;
			case MotionEvent.ACTION_UP:
				v.setPressed(false);
				((ImageView) v)
						.setImageResource(R.drawable.emchat_speak_normal);
				chatActivity.recordingContainer.setVisibility(View.GONE);
				if (event.getY() < 0) {
					// discard the recorded audio.
					chatActivity.voiceRecorder.discardRecording();
					chatActivity.isRecording = false;
					chatActivity.recordMinutes = 0;
					chatActivity.recordSeconds = 0;
					chatActivity.recordTimeView.setText("00:00");
					chatActivity.recordHelper.stop();
				} else {
					// stop recording and send voice file
					try {
						// `stopRecoding` returns the recorded length. A value of 0 or less sends
						// nothing.
						int length = chatActivity.voiceRecorder.stopRecoding();
						chatActivity.isRecording = false;
						chatActivity.recordMinutes = 0;
						chatActivity.recordSeconds = 0;
						chatActivity.recordTimeView.setText("00:00");
						chatActivity.recordHelper.stop();
						if (length > 0) {
							chatActivity.notifyState(13);

							chatActivity.sendVoice(
									chatActivity.voiceRecorder
											.getVoiceFilePath(),
									chatActivity.voiceRecorder
											.getVoiceFileName(chatActivity.toChatUsername),
									Integer.toString(length), false);

						}
					} catch (Exception e) {
						// A failed stop or send resets the same state and shows a toast telling
						// the user the send failed.
						chatActivity.isRecording = false;
						chatActivity.recordMinutes = 0;
						chatActivity.recordSeconds = 0;
						chatActivity.recordTimeView.setText("00:00");
						chatActivity.recordHelper.stop();

						Toast.makeText(chatActivity, "发送失败，请检测服务器是否连接",
								Toast.LENGTH_SHORT).show();
					}

					// Runs after an attempted send, whether it succeeded or not. It is not called
					// after a discard.
					chatActivity.finishRecording();
				}
				break;
			default:
				return false;
			}

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
