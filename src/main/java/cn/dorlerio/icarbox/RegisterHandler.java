/*
 * Turns the outcome of a registration attempt into the next screen or a toast, and forwards the
 * box and voice codes to theApp.dispatchByMode. Each registration outcome first dismisses the
 * UiHelper dialog.
 */
package cn.dorlerio.icarbox;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import cn.dorlerio.icarbox.utils.UiHelper;

/**
 * Runs on the UI thread; PhoneRegisterTask and EmailRegisterTask send 1 after a server reply
 * (stored in statusInfo) and -1 after an exception.
 */
class RegisterHandler extends Handler {

	final RegisterActivity activity;

	RegisterHandler(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 1:
			UiHelper.dismissDialog();
			// Only "100" counts as success. Because the literal is compared first, a null
			// statusInfo falls through to the generic failure toast instead of throwing.
			if ("100".equals(activity.statusInfo)) {
				// Only registerMode 0 passes the user name and password on, as extras "uname" and
				// "pwd". Any other mode shows the activation toast.
				if (activity.registerMode == 0) {
					// 手机注册：输入短信验证码
					Intent intent = new Intent(activity, ConfirmWordActivity.class);
					intent.putExtra("uname", activity.phoneOrEmail);
					intent.putExtra("pwd", activity.password);
					activity.startActivity(intent);
				} else {
					UiHelper.showToast(activity.activity, "注册成功，请到您的邮箱激活账号");
				}
				// The register screen closes after success in both modes and stays open after
				// every failure code.
				activity.finish();
			} else if ("101".equals(activity.statusInfo)) {
				UiHelper.showToast(activity.activity, R.string.faile);
			} else if ("102".equals(activity.statusInfo)) {
				UiHelper.showToast(activity.activity, R.string.wrongmess);
			} else if ("103".equals(activity.statusInfo)) {
				UiHelper.showToast(activity.activity, R.string.none);
			} else if ("104".equals(activity.statusInfo)) {
				UiHelper.showToast(activity.activity, R.string.repeat);
			} else if ("105".equals(activity.statusInfo)) {
				UiHelper.showToast(activity.activity, R.string.notregister);
			} else if ("106".equals(activity.statusInfo)) {
				UiHelper.showToast(activity.activity, R.string.wrongpwd);
			} else {
				// Any other reply, null included, shows the same failure text as "101".
				UiHelper.showToast(activity.activity, R.string.faile);
			}
			break;
		// -1 means the task threw before a reply arrived, so statusInfo is not read here.
		case -1:
			UiHelper.dismissDialog();
			UiHelper.showToast(activity.activity, R.string.faile);
			break;
		// The register screen forwards all of these unchanged, including 1022, 1031, 1051 and
		// 1071, which depend on the tone mode on the recorder screen.
		case 1021: case 1022: case 1023: case 1024: case 1031: case 1032: case 1033: case 1041: case 1042: case 1043:
		case 1051: case 1052: case 1053: case 1071: case 1072: case 1073: case 1091: case 1092: case 1093: case 1101:
		case 1102: case 1103: case 1121: case 1122: case 1123: case 1131: case 1132: case 1133: case 1141: case 1142:
		case 1143: case 1151: case 1152: case 1153: case 1161: case 1162: case 1163: case 1171: case 1172: case 1173:
		case 1181: case 1182: case 1183:
			theApp.dispatchByMode(activity, msg.what);
			break;
		}
	}
}
