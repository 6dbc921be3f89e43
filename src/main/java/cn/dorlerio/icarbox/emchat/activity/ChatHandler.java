/*
 * Handles the chat screen's UI-thread messages, chosen by integer code in `msg.what`. It sets up
 * the message list, advances the recording clock, closes the voice panel, starts the location,
 * video, camera and picture flows, exits the screen, and toggles voice mode. After that first
 * switch, a second switch forwards a fixed set of other codes to `theApp.dispatchByMode`, but only
 * when the app's tone play mode is 0 or 1. All state lives in fields of the chat activity, which
 * are read and written directly. The recording counters are shared with the background timer
 * runnables, which post code 4 once a second.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.dorlerio.icarbox.emchat.chat.ChatMessageAdapter;
import cn.dorlerio.icarbox.theApp;
import cn.dorlerio.icarbox.utils.SpeechPlayer;

class ChatHandler extends Handler {
	final EMChat_ChatActivity chatActivity;

	ChatHandler(EMChat_ChatActivity chatActivity) {
		this.chatActivity = chatActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case 1:// 初始化消息列表
			// Each code-1 message builds a new adapter, replacing any earlier one. The adapter is
			// attached before `refresh()` so that the refreshed data lands in the visible list.
			chatActivity.messageAdapter = new ChatMessageAdapter(chatActivity,
					chatActivity.toChatUsername, chatActivity.chatMode);
			chatActivity.listView.setAdapter(chatActivity.messageAdapter);
			chatActivity.messageAdapter.refresh();
			break;

		case 4:// 录音计时
			if (chatActivity.isRecording) {
				chatActivity.recordSeconds++;
				// Worked example: with minutes 1 and seconds going from 4 to 5, the text becomes
				// "01:05". At 59 to 60, minutes go up and seconds go back to 0, but the text is
				// left unchanged on that tick. It shows the new minute on the next tick.
				if (chatActivity.recordSeconds >= 60) // 超过60秒
				{
					chatActivity.recordMinutes++;
					chatActivity.recordSeconds = 0;
				} else if (chatActivity.recordSeconds < 10)// 小于10秒
				{
					chatActivity.recordTimeView.setText("0" + chatActivity.recordMinutes + ":0"
							+ chatActivity.recordSeconds);
				} else {
					chatActivity.recordTimeView.setText("0" + chatActivity.recordMinutes + ":"
							+ chatActivity.recordSeconds);
				}
			} else // 未录音的情况
			{
				// A tick that arrives after recording has stopped lands here, which keeps the
				// clock at "00:00".
				chatActivity.recordMinutes = 0;
				chatActivity.recordSeconds = 0;
				chatActivity.recordTimeView.setText("00:00");
			}

			break;

		case 3:// 录音超时，关闭语音界面
			chatActivity.closeVoicePanel();
			break;

		case 1023:// 发送位置
			chatActivity.closeVoicePanel();
			chatActivity.sendLocation();
			break;

		case 1024:// 打开地图选择位置
			chatActivity.closeVoicePanel();

			Intent intent1 = new Intent(chatActivity,
					EMChat_BaiduMapActivity.class) ;
			intent1.putExtra("sendLocation", true);

			// The picked location comes back to the activity with request code 4. The video
			// recorder below uses request code 23.
			chatActivity.startActivityForResult(intent1, 4);
			break;
		case 1102:// 拍摄视频
			chatActivity.closeVoicePanel();
			Intent intent2 = new Intent(chatActivity,
					EMChat_RecorderVideoActivity.class);
			intent2.putExtra("fromEMChat", true);
			chatActivity.startActivityForResult(intent2, 23);
			break;
		case 1022:// 拍照
			try {
				chatActivity.closeVoicePanel();
				// A camera failure is caught here and shown as a toast, so the handler itself
				// never throws.
				chatActivity.cameraHelper.takePicture();
			} catch (Exception e) {
				Log.e("ChatHandler", "takePicture failed", e);
				Toast.makeText(chatActivity, "无法拍照",
						Toast.LENGTH_SHORT).show();
			}

			break;

		case 1021:// 发送本地图片
			try {
				chatActivity.closeVoicePanel();
				chatActivity.selectPictureFromLocal();
			} catch (Exception e) {
				Log.e("ChatHandler", "selectPictureFromLocal failed", e);
				Toast.makeText(chatActivity, "无法选择图片",
						Toast.LENGTH_SHORT).show();
			}

			break;
		case 1051:// 退出

			SpeechPlayer.stopSpeaking();
			// The top-activity reference is cleared before `finish()`, so the app no longer points
			// at the closing screen.
			theApp.setTopActivity((Activity) null);
			chatActivity.finish();
			break;

		case 1071:
			// Code 1071 toggles voice mode. When idle, it switches to voice mode, shows the panel
			// and opens it. While recording, it closes the panel instead. `notifyState(13)` is
			// sent in both branches.
			if (!chatActivity.isRecording) {
				// 启动语音界面
				chatActivity.setModeVoice(chatActivity.voiceModeButton);
				chatActivity.voicePanel.setVisibility(View.VISIBLE);

				chatActivity.notifyState(13);

				chatActivity.openVoicePanel();

			} else {
				chatActivity.notifyState(13);
				// 关闭语音界面
				chatActivity.closeVoicePanel();
			}

			break;

		default:
			break;
		}

		// This runs for every message, after the first switch. None of the forwarded codes appear
		// in the first switch, so these codes are only forwarded. When the tone play mode is
		// anything other than 0 or 1, they are dropped.
		if (theApp.getTonePlayMode() == 0
				|| theApp.getTonePlayMode() == 1) {
			// 将其他界面的handler消息分发出来
			switch (msg.what) {
			case 1031:
			case 1032:
			case 1033:
			case 1041:
			case 1042:
			case 1043:
			case 1052:
			case 1053:
			case 1072:
			case 1073:
			case 1091:
			case 1092:
			case 1093:
			case 1101:
			case 1103:
			case 1121:
			case 1122:
			case 1123:
			case 1131:
			case 1132:
			case 1133:
			case 1141:
			case 1142:
			case 1143:
			case 1151:
			case 1152:
			case 1153:
			case 1161:
			case 1162:
			case 1163:
			case 1171:
			case 1172:
			case 1173:
			case 1181:
			case 1182:
			case 1183:
				theApp.dispatchByMode(chatActivity, msg.what);
				break;
			default:
				break;
			}

		}

		theApp.getTonePlayMode();

	}
}
