/*
 * Handles each More-screen message in two passes. The first pass acts on codes 0 and 1. When the
 * tone play mode is 0 or 1, the second pass sends any of the listed four-digit codes to
 * theApp.dispatchByMode for voice feedback.
 */
package cn.dorlerio.icarbox;

import android.os.Handler;
import android.os.Message;

class MoreHandler extends Handler{
	final MoreActivity activity;
	MoreHandler(MoreActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Message 0 saves the settings and closes this screen without a transition animation. Message
		// 1 restores the default settings.
		case 0:
			try{
				theApp.savePreferences();
				activity.finish();
				activity.overridePendingTransition(0, 0);// 切换效果
			}catch(Exception e){
			}
			break;
		case 1:
			activity.restoreDefaults();//恢复默认设置
			break;	
		default:
			break;
		}
		
		
		/*语音点击反馈*/
		switch(theApp.getTonePlayMode()){
		case 0:
		case 1:
		{
			switch(msg.what){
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
					theApp.dispatchByMode(activity,msg.what);
					break;
				default:break;	
			}
		}
		break;
		default:break;
		}
	}
}
