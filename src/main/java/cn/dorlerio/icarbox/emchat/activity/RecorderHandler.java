/*
 * Main-thread handler that drives the video recorder screen from message codes. Message 1 comes
 * once a second from RecordingTimerRunnable and advances the elapsed time, stopping once the
 * chosen minutes are reached. Message 2 comes from RecordingTimerThread and refreshes the clock. A
 * listed block of codes goes to theApp.dispatchByMode. Codes 1051 and 1071 act on sendAfterRecord
 * and recordState.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;

import cn.dorlerio.icarbox.theApp;

@SuppressWarnings("unused")
class RecorderHandler extends Handler {
	final EMChat_RecorderVideoActivity activity;

	RecorderHandler(EMChat_RecorderVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Ticks that arrive while recording is false are ignored, so a late tick after stopping
		// changes nothing.
		case 1:
			// 录像计时，间隔1秒
			if (activity.recording) {
				// 秒数加1
				activity.recordSeconds++;
				// 录制加1秒后如果大于0秒激活“结束录制”按钮
				if (activity.recordSeconds == 1)
					activity.stopButton.setClickable(true);
				// 录制满60秒后分钟数加1
				if (activity.recordSeconds >= 60) {
					activity.recordMinutes++;
					activity.recordSeconds = 0;
				}
				// 分钟数满视频长度设定时停止录制
				if (activity.recordMinutes >= activity.videoMinutes) {
					// Reaching the limit shows a whole-minute time, for example "00:03:00" when
					// videoMinutes is 3. The break skips the normal display update below.
					activity.recorderTimeView.setText("00:0"
							+ activity.recordMinutes + ":" + "00");
					activity.stopRecording();
					break;
				}
				// 显示录制时长
				if (activity.recordSeconds < 10) {
					activity.recorderTimeView.setText("00:0"
							+ activity.recordMinutes + ":0"
							+ activity.recordSeconds);
				} else {
					activity.recorderTimeView.setText("00:0"
							+ activity.recordMinutes + ":"
							+ activity.recordSeconds);
				}
			}
			break;
		case 2:
			// 计算系统时间并更新
			CharSequence systemTime = DateFormat.format("yyyy-MM-dd kk:mm", System.currentTimeMillis());
			activity.systemTimeView.setText(systemTime);
			break;

		// 交由theApp统一处理的消息
		case 1021:
		case 1022:
		case 1023:
		case 1024:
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
		case 1102:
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
            theApp.dispatchByMode(activity, msg.what);
            break;
		case 1051:
			if (activity.sendAfterRecord) {// 是否录制完立刻发送
				if (activity.recordState == 0) {// 界面如果是在倒计时发送中
					activity.sendDialog.dismiss();// 关闭弹出框
					activity.recordState = 1;// 返回初始状态
				} else {// 直接关闭界面
					activity.back(null);
				}
			} else {
				activity.back(null);
			}
			break;
		case 1071: {// 发送或取消发送
			// State 0 sends the video, state 1 starts a new recording and state 2 stops the
			// current one. Any other state does nothing.
			switch (activity.recordState) {
			case 0:
				// 发送视频
				activity.sendVideo(null);
				break;
			case 1:
				// 重新录制
				activity.startRecording();
				break;
			case 2:// 结束录制
				activity.stopRecording();
				break;
			}
			break;
		}
		default:
			break;
		}
	}
}
