/*
 * Drives the guide screen from messages on its handler: 0 opens MainActivity and closes the guide,
 * 1 starts auto-login, and 2 clears the running flag and opens LoginActivity instead. After that
 * switch, further numeric codes are checked against theApp's tone play mode.
 */
package cn.dorlerio.icarbox;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

class GuideMessageHandler extends Handler {

	final GuideActivity activity;

	GuideMessageHandler(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 0:
			try {
				activity.startActivity(new Intent(activity, MainActivity.class));
				activity.finish();
				// Passing 0 for both animations replaces the default screen change animation with
				// none.
				activity.overridePendingTransition(0, 0);
				Log.d("GuideActivity", "finish");

			} catch (Exception e) {
			}
			break;
		case 1:
			activity.autoLogin();
			break;
		case 2:
			// Clearing running first stops a GuideDelayTask that is still sleeping from also
			// sending message 0 and opening MainActivity.
			activity.running = false;
			activity.finish();
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
			activity.overridePendingTransition(0, 0);
			break;

		}
		if(theApp.getTonePlayMode() == 0 || theApp.getTonePlayMode() == 1){
			switch (msg.what) {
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
			case 1051:
			case 1052:
			case 1053:
			case 1071:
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
				// In modes 0 and 1 a listed code queues message 0, which later opens MainActivity,
				// and passes the code to dispatchByMode right away.
				activity.handler.sendEmptyMessage(0);
				theApp.dispatchByMode(activity, msg.what);
				break;
			}			
		}
		if(theApp.getTonePlayMode() == 2){
			switch(msg.what){
			  case 1021: ;case 1022: ;case 1023: ;case 1024: ;case 1031: ;case 1032: ;
			  case 1033: ;case 1041: ;case 1042: ;case 1043: ;case 1051: ;case 1052: ;case 1053: ;
			  case 1071: ;case 1072: ;case 1073: ;case 1091: ;case 1092: ;case 1093: ;case 1101: ;case 1102: ;
			  case 1103: ;case 1121: ;case 1122: ;case 1123: ;case 1131: ;case 1132: ;case 1133: ;case 1141: ;
			  case 1142: ;case 1143: ;case 1151: ;case 1152: ;case 1153: ;case 1161: ;case 1162: ;case 1163: ;
			  case 1171: ;case 1172: ;case 1173: ;case 1181: ;case 1182: ;case 1183:					
					
			}
		}
		
	}
}
