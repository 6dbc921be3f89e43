/*
 * Plays a chat voice message when its bubble is clicked, with static fields tracking the one
 * playback in progress: whether something plays, which listener owns it and which message it is. A
 * click first stops any current playback, and if the same message was clicked it stops there as a
 * toggle. Otherwise sent messages play from their local file and received ones play only once
 * downloaded. Failed downloads are fetched again through FetchMessageTask. playVoice picks the
 * audio route, starts the player and an animated icon, and marks a received message as listened
 * to.
 */
package cn.dorlerio.icarbox.emchat.chat;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import cn.dorlerio.icarbox.R;
import cn.dorlerio.icarbox.comm.BtLinkManager;

import com.easemob.chat.EMChatDB;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.EMMessage.Status;
import com.easemob.chat.VoiceMessageBody;

import java.io.File;

/** 播放语音按钮点击事件 */
public class VoicePlayClickListener implements View.OnClickListener {

	/**
	 * Shared by every instance; onClick reads it to decide whether currentPlayListener must be
	 * stopped first.
	 */
	public static boolean isPlaying = false;
	public static VoicePlayClickListener currentPlayListener = null;
	/**
	 * Compared by hashCode in onClick to tell whether the clicked message is the one playing.
	 */
	static EMMessage currentMessage = null;
	private AnimationDrawable voiceAnimation = null;
	MediaPlayer mediaPlayer = null;
	ImageView voiceIconView;
	Activity activity;
	BaseAdapter adapter;
	EMMessage message;
	VoiceMessageBody voiceBody;
	ImageView iv_read_status;
	private ChatType chatType;

	public VoicePlayClickListener(EMMessage message, ImageView v,
			ImageView iv_read_status, BaseAdapter adapter, Activity activity,
			String username) {
		this.message = message;
		voiceBody = (VoiceMessageBody) message.getBody();
		this.iv_read_status = iv_read_status;
		this.adapter = adapter;
		voiceIconView = v;
		this.activity = activity;
		this.chatType = message.getChatType();
	}

	/**
	 * Swaps in the animated drawable for the message direction and starts it; stopPlayVoice later
	 * stops this same animation.
	 */
	private void startAnimation() {
		try {
			if (message.direct == Direct.RECEIVE) {
				voiceIconView.setImageResource(R.anim.emchat_voice_from_icon);
			} else {
				voiceIconView.setImageResource(R.anim.emchat_voice_to_icon);
			}
			voiceAnimation = (AnimationDrawable) voiceIconView.getDrawable();
			voiceAnimation.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stops the animation and restores the still icon for the message direction. It stops and
	 * releases the player if one is set, clears isPlaying and returns the audio mode to normal.
	 */
	public void stopPlayVoice() {
		try {
			voiceAnimation.stop();
			if (message.direct == Direct.RECEIVE) {
				voiceIconView.setImageResource(R.drawable.emchat_chatfrom_voice_playing);
			} else {
				voiceIconView.setImageResource(R.drawable.emchat_chatto_voice_playing);
			}
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.release();
			}
			isPlaying = false;
			((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE))
					.setMode(AudioManager.MODE_NORMAL);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void playVoice(String filePath) {
		try {
			// A missing file returns before any player or audio setting is touched.
			if (!(new File(filePath).exists())) {
				return;
			}
			AudioManager audioManager = (AudioManager) activity
					.getSystemService(Context.AUDIO_SERVICE);
			mediaPlayer = new MediaPlayer();

			// With a Bluetooth link, playback uses the music stream at maximum volume with the
			// speakerphone off. Otherwise, if the chat speaker option is on, it uses the ring
			// stream at maximum with the speakerphone on. Failing both, it plays through the
			// earpiece on the voice-call stream in call mode.
			if (BtLinkManager.isConnected()) {
				// 使用蓝牙播放通话的声音
				audioManager.setMode(AudioManager.MODE_NORMAL);
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						audioManager
								.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
						AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
				audioManager.setSpeakerphoneOn(false);
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mediaPlayer.setVolume(1.0f, 1.0f);
			} else if (EMChatManager.getInstance().getChatOptions()
					.getUseSpeaker()) {
			// 使用speaker播放
				audioManager.setMode(AudioManager.MODE_NORMAL);
				audioManager.setStreamVolume(AudioManager.STREAM_RING,
						audioManager
								.getStreamMaxVolume(AudioManager.STREAM_RING),
						AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
				audioManager.setSpeakerphoneOn(true);
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
				mediaPlayer.setVolume(1.0f, 1.0f);
			} else {
			// 使用听筒播放
				audioManager.setSpeakerphoneOn(false);// 关闭扬声器
				audioManager.setMode(AudioManager.MODE_IN_CALL);
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
				mediaPlayer.setVolume(1.0f, 1.0f);
			}
			try {
				mediaPlayer.setDataSource(filePath);
				mediaPlayer.prepare();
				mediaPlayer
						.setOnCompletionListener(new VoiceCompletionListener(
								this));
				// Static state is set only after prepare succeeds, so a file that cannot be
				// prepared leaves it unchanged, and the player is released in the catch below.
				isPlaying = true;
				currentPlayListener = this;
				currentMessage = message;
				mediaPlayer.start();
				startAnimation();

				// 如果是接收的消息
				try {
					// Runs once per received message: isAcked is set before the work so a second
					// play skips it, and any failure resets it so a later play tries again.
					if (!message.isAcked && message.direct == Direct.RECEIVE) {

						message.isAcked = true;
						// The database flag is updated only when the unread mark was visible and
						// has just been hidden.
						if (iv_read_status != null
								&& iv_read_status.getVisibility() == View.VISIBLE) {
							// 隐藏自己未播放这条语音消息的标志
							iv_read_status.setVisibility(View.INVISIBLE);
							EMChatDB.getInstance().updateMessageAck(
									message.getMsgId(), true);

						}
						// Read receipts go to the sender only outside group chats.
						if (chatType != ChatType.GroupChat) {
							EMChatManager.getInstance().ackMessageRead(
									message.getFrom(), message.getMsgId());
						}
					}
				} catch (Exception e) {
					message.isAcked = false;
				}

			} catch (Exception e) {
				e.printStackTrace();
				mediaPlayer.release();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		try {
			// 播放录音
			if (VoicePlayClickListener.isPlaying) {
				// Playback is stopped through the listener that started it, since its player and
				// animation are the ones running.
				VoicePlayClickListener.currentPlayListener.stopPlayVoice(); // 停止语音播放
				// 如果点击到现在正在播放的语音消息
				if (currentMessage != null
						&& currentMessage.hashCode() == message.hashCode()) {
					currentMessage = null;

					return;
				}

			}
			// 如果点击的是发送的消息
			if (message.direct == Direct.SEND) {
				// 播放本地语音文件
				String file = voiceBody.getLocalUrl();

				playVoice(file);
			} else {
				// 如果点击就是接收到的消息
				// 直接就是成功的状态
				if (message.status == Status.SUCCESS) {
					File file = new File(voiceBody.getLocalUrl());
					if (file.exists() && file.isFile())
						// 本地语音文件存在
						playVoice(voiceBody.getLocalUrl());
					else
						System.err.println("file not exist");

				} else if (message.status == Status.INPROGRESS) {
					// 如果处于接收过程中。。。然后点击
					Toast.makeText(activity, "正在下载语音，稍后点击", Toast.LENGTH_SHORT)
							.show();
				} else if (message.status == Status.FAIL) {
					// A failed download shows the same hint and starts a new fetch;
					// FetchMessageTask redraws the adapter afterwards so a later click can find
					// the file.
					Toast.makeText(activity, "正在下载语音，稍后点击", Toast.LENGTH_SHORT)
							.show();

					// 先重新下载再说
					new FetchMessageTask(this).execute();

				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
