package cn.dorlerio.icarbox;

import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.widget.Toast;

import java.io.IOException;

class VideoHandler extends Handler {
	final VideoActivity activity;

	VideoHandler(VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// what 1 comes each second from VideoTimerRunnable, and what 2 each second from
		// VideoClockThread.
		switch (msg.what) {
		case 1:
			// Ticks that arrive after recording stops are ignored.
			if (activity.recording) {
				activity.elapsedSeconds++;
				// Stop becomes clickable only after the first second of recording.
				if (activity.elapsedSeconds == 1)
					activity.stopButton.setClickable(true);
				if (activity.elapsedSeconds >= 60) {
					activity.elapsedMinutes++;
					activity.elapsedSeconds = 0;
				}
				// Reaching the chosen minutes shows the final time and stops; break skips the
				// regular update.
				if (activity.elapsedMinutes >= activity.recordMinutes) {
					activity.recorderTimeText.setText("00:0"
							+ activity.elapsedMinutes + ":00");
					activity.stopRecording();
					break;
				}
				// Seconds are padded to two digits and minutes get a fixed "0", so 2 min 7 s shows
				// 00:02:07.
				if (activity.elapsedSeconds < 10) {
					activity.recorderTimeText.setText("00:0"
							+ activity.elapsedMinutes + ":0"
							+ activity.elapsedSeconds);
				} else {
					activity.recorderTimeText.setText("00:0"
							+ activity.elapsedMinutes + ":"
							+ activity.elapsedSeconds);
				}
			}
			break;
		case 2:
			CharSequence sSysTimeStr = DateFormat.format("yyyy-MM-dd kk:mm",
					System.currentTimeMillis());
			activity.systemTimeText.setText(sSysTimeStr);
			break;
		// These codes go straight to dispatchByMode with the recorder and camera left as they are.
		case 1021:
		case 1022:
		case 1023:
		case 1024:
		case 1042:
		case 1043:
		case 1052:
		case 1053:
		case 1072:
		case 1073:
		case 1092:
		case 1093:
		case 1122:
		case 1132:
		case 1133:
		case 1141:
		case 1142:
		case 1143:
		case 1152:
		case 1161:
		case 1162:
		case 1163:
		case 1171:
		case 1172:
		case 1173:
		case 1181:
		case 1182:
		case 1183:
			theApp.dispatchByMode(activity, msg.what);
			break;
		case 1031:
		case 1032:
		case 1033:
		case 1041:
		case 1091:
		case 1101:
		case 1102:
		case 1103:
		case 1121:
		case 1123:
		case 1131:
		case 1151:
		case 1153:
			// 释放录像和摄像头占用
			if (activity.recorder != null) {
				activity.recorder.stop();
				activity.recorder.release();
				activity.recorder = null;
			}
			// reconnect takes the camera back after the recorder before releaseCamera; on failure
			// only a toast shows and release still runs.
			try {
				if (activity.camera != null) {
					activity.camera.reconnect();
				}
			} catch (IOException e) {
				Toast.makeText(activity.getApplicationContext(),
						"reconect fail", Toast.LENGTH_SHORT).show();
			}
			activity.releaseCamera();
			// Released once and nulled, so a later code does not release it again.
			if (activity.wakeLock != null) {
				activity.wakeLock.release();
				activity.wakeLock = null;
			}
			theApp.dispatchByMode(activity, msg.what);
			break;
		case 1051:
			// When from chat in state 0, the first 1051 closes the dialog and moves to state 1;
			// otherwise it leaves via back.
			if (activity.fromChat && (activity.recordState == 0)) {
				activity.dialog.dismiss();
				activity.recordState = 1;
			} else
				activity.back(null);
			break;
		case 1071:
			// One code drives three states: 0 sends, 1 starts, 2 stops; any other state is
			// ignored.
			switch (activity.recordState) {
			case 0:
				activity.sendVideo(null);
				break;
			case 1:
				activity.startRecording();
				break;
			case 2:
				activity.stopRecording();
				break;
			}
			break;
		}
	}
}
