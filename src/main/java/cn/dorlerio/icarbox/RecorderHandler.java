/*
 * Maps each message code of the recorder screen to an action: leaving, opening the recordings
 * list, redrawing the wave, a sound, a delayed phone call, toggling recording or forwarding to
 * theApp.dispatchByMode. Every message passes through the fixed switch first and then through
 * whichever of the two mode switches matches getTonePlayMode. So one code can mean different
 * things: 1051 toggles recording in mode 0 but closes the screen in mode 1. Codes found in no
 * switch are ignored.
 */
package cn.dorlerio.icarbox;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Messages of the recorder screen: the action-bar icons (0 home, 1 recordings list), the wave
 * refresh (2), the start/stop sound (4, arg1 0 or 1), the nav follow-ups after speech (13-15) and
 * the box and voice codes.
 */
class RecorderHandler extends Handler {
	final RecorderActivity activity;

	RecorderHandler(RecorderActivity activity) {
		this.activity = activity;
	}

	/**
	 * Recording stops and the top activity is cleared before the screen finishes, and
	 * overridePendingTransition(0, 0) after finish drops the exit animation. An exception ends the
	 * sequence at the step that threw.
	 */
	private void close() {
		try {
			activity.stopRecording();
			theApp.setTopActivity((Activity) null);
			activity.stopSpeech();
			activity.finish();
			activity.overridePendingTransition(0, 0);
		} catch (Exception e) {
		}
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			close();
			break;

		case 1:
			try {
				activity.stopSpeech();
				// Speech stops before the recordings screen starts; unlike case 0, the recorder is
				// not finished and stays beneath it.
				activity.startActivity(new Intent(activity, AudioNewPlayerActivity.class));
				activity.overridePendingTransition(0, 0);
			} catch (Exception e) {
			}
			break;

		case 2:
			activity.updateWaveImages();
			break;

		case 4:
			activity.playSound(msg.arg1);
			break;

		case 13:
			try {
				// Waits 500 ms on this handler's thread and then dials getHotelItem().getSecond();
				// cases 14 and 15 do the same with the dining and attraction items.
				Thread.sleep(500);
				theApp.makeCall(activity, theApp.getHotelItem().getSecond());
			} catch (Exception e) {
			}
			break;

		case 14:
			try {
				Thread.sleep(500);
				theApp.makeCall(activity, theApp.getDininItem().getSecond());
			} catch (Exception e) {
			}
			break;

		case 15:
			try {
				Thread.sleep(500);
				theApp.makeCall(activity, theApp.getAttractionItem().getSecond());
			} catch (Exception e) {
			}
			break;

		// the recorder key of the box
		case 1103:
			activity.toggleRecording();
			break;

		// codes passed on to the application unchanged
		case 1021:
		case 1023:
		case 1024:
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

		default:
			break;
		}

		// 1022, 1031, 1051 and 1071 are kept out of the switch above so their meaning can follow
		// the tone mode; in any mode other than 0 or 1 they do nothing.
		if (theApp.getTonePlayMode() == 0) {
			switch (msg.what) {
			case 1022:
			case 1071:
				theApp.dispatchByMode(activity, msg.what);
				break;
			case 1031:
				close();
				break;
			case 1051:
				activity.toggleRecording();
				break;
			default:
				break;
			}
		}

		// In mode 1 the roles shift: 1031 is forwarded instead of closing, 1051 closes the screen
		// and 1071 toggles recording.
		if (theApp.getTonePlayMode() == 1) {
			switch (msg.what) {
			case 1022:
			case 1031:
				theApp.dispatchByMode(activity, msg.what);
				break;
			case 1051:
				close();
				break;
			case 1071:
				activity.toggleRecording();
				break;
			default:
				break;
			}
		}
	}
}
