/*
 * Turns worker results into login screen actions. Message 1 carries the phone login reply in
 * pendingCode, 2 saves the helper view's user info and closes with RESULT_OK, and -1 reports a
 * login call that threw. A set of numeric codes goes straight to dispatchByMode, while the
 * handling of 1031 and 1051 depends on theApp's tone play mode.
 */
package cn.dorlerio.icarbox;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import cn.dorlerio.icarbox.helper.UserSession;
import cn.dorlerio.icarbox.utils.UiHelper;

class LoginMessageHandler extends Handler {

	final LoginActivity activity;
	
	LoginMessageHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.resetLoginButton();			
			Log.e("11111","返回值为：" + activity.pendingCode);
			// The reply is matched by substring: text containing "登陆成功" (login succeeded) starts
			// the chat login and opens MainActivity; text containing "密码错误" (wrong password), and
			// any other text, shows a toast.
			if (activity.pendingCode == null || activity.pendingCode.equals("")) {
				UiHelper.showToast(activity.activity, "服务器正忙");
			} else {
				if (activity.pendingCode.indexOf("登陆成功") != -1) {
					activity.loginEmChat();
					activity.startActivity(new Intent(activity, MainActivity.class));
					activity.finish();
					activity.overridePendingTransition(0, 0);
					Log.d(activity.tag, activity.pendingCode);
				} else if (activity.pendingCode.indexOf("密码错误") != -1) {
					UiHelper.showToast(activity.activity, "用户名密码错误");
				} else {
					UiHelper.showToast(activity.activity, "服务器正忙");
				}
			}
			break;
		case 2:
			if (activity.helperView != null) {
				UiHelper.showToast(activity.activity, R.string.success);
				// The user info is saved to UserSession before the result is set, so it is stored
				// by the time this activity finishes.
				UserSession.getInstance(activity.activity).setUserInfo(activity.helperView.getUserInfo());
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			} else {
				UiHelper.showToast(activity.activity, R.string.nodata);
			}
			break;
		case -1:
			activity.resetLoginButton();
			UiHelper.showToast(activity.activity, R.string.faile);
			break;
		// 1031 and 1051 are missing from this list; they are handled by the mode checks below.
		case 1021: ;case 1022: ;case 1023: ;case 1024: ;
		case 1032: ;case 1033: ;case 1041: ;case 1042: ;case 1043: ;
		case 1052: ;case 1053: ;
		case 1071: ;case 1072: ;case 1073: ;case 1091: ;case 1092: ;case 1093: ;case 1101: ;case 1102: ;
		case 1103: ;case 1121: ;case 1122: ;case 1123: ;
		case 1131: ;case 1132: ;case 1133: ;case 1141: ;case 1142: ;
		case 1143: ;case 1151: ;case 1152: ;case 1153: ;case 1161: ;case 1162: ;case 1163: ;
		case 1171: ;case 1172: ;case 1173: ;case 1181: ;case 1182: ;case 1183:
			theApp.dispatchByMode(activity, msg.what);
			break;
		}
		
		// 1031 and 1051 are handled differently depending on the mode
		if(theApp.getTonePlayMode() == 0){
		// In mode 0, 1031 calls MainActivity.cleanUpInstance and 1051 goes to dispatchByMode; mode
		// 1 swaps the two.
		switch(msg.what){
		  case 1031:
		  MainActivity.cleanUpInstance();
		  break;
		  case 1051:
		  theApp.dispatchByMode(activity, msg.what);	
		}
		}
		
		if(theApp.getTonePlayMode() == 1){
		switch(msg.what){
			case 1031:   
			theApp.dispatchByMode(activity, msg.what);	
			break;
			case 1051:
			MainActivity.cleanUpInstance();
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
