/*
 * Routes command codes for the camera screen. A first switch releases the camera and passes most
 * codes to theApp.dispatchByMode. Codes 1031, 1051, 1071 and 1101 are handled by mode: going back,
 * speaking a prompt and restarting the preview, or dispatching while the camera stays open. Mode 2
 * adds nothing.
 */
package cn.dorlerio.icarbox;

import android.os.Handler;
import android.os.Message;

class CameraHandler extends Handler {
	
	final CameraActivity activity;
	
	CameraHandler(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
    public void handleMessage(Message msg) {
		switch(msg.what) {
			case 1021:
			case 1022:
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
				// The camera is released before dispatch, so it is already free when
				// dispatchByMode runs.
				activity.releaseCamera();
				theApp.dispatchByMode(activity, msg.what);
				break;
		}

		if (theApp.getTonePlayMode() == 0) {
			switch(msg.what) {
				case 1031:
					activity.back();
					break;
				case 1051:
				case 1101:
				// If speaking the prompt throws, the catch also skips startPreview.
				try {
					((MainActivity) theApp.getMainActivity())
							.speak(activity.getString(R.string.camera_take_picture));
					activity.startPreview();
				} catch (Exception e) {
				}
				break;
				case 1071:
					theApp.dispatchByMode(activity, msg.what);
					break;
			}
		}
		if (theApp.getTonePlayMode() == 1) {
			switch (msg.what) {
				case 1051:
					activity.back();
					break;
				case 1031:
					theApp.dispatchByMode(activity, msg.what);
					break;
				// Code 1021 also matched the first switch, so in mode 1 the camera is released and
				// the code dispatched before shareToWeixin runs.
				case 1021:
					activity.shareToWeixin();
					break;

				case 1071:
				case 1101:
					try {
						((MainActivity) theApp.getMainActivity())
								.speak(activity.getString(R.string.camera_take_picture));
						activity.startPreview();
					} catch (Exception e) {
					}
					break;
			}
		}
		if (theApp.getTonePlayMode() == 2) {
		}
    }
}
