package cn.dorlerio.icarbox;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.dorlerio.icarbox.helper.UserSession;
import cn.dorlerio.icarbox.utils.UiHelper;

/**
 * Turns worker results into toasts and view changes. -1 is a thrown error, 1 is the code-check
 * result, 2 is the resend result, 3 reads commitResultCode, 4 reads userInfo, and 5/6 are the
 * countdown tick and timeout.
 */
class ConfirmWordHandler extends Handler {
	
	final ConfirmWordActivity activity;
	
	ConfirmWordHandler(ConfirmWordActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
			case -1:
				UiHelper.showToast(activity.activity,
						R.string.faile);
				break;
			case 1:
				// The worker stores resultCode before it posts the message. "100" is success, 101
				// to 106 map to specific strings, and null or any other code falls back to faile.
				if ("100".equals(activity.resultCode)) {
					UiHelper.showToast(
							activity.activity, R.string.success);
					
					activity.finish();
					
					// The phone number is passed as both account arguments.
					UiHelper.restartMainActivity(activity.activity, activity.phone, activity.phone);
					
				} else if ("101".equals(activity.resultCode)) {
					UiHelper.showToast(activity.activity,
							R.string.faile);
				} else if ("102".equals(activity.resultCode)) {
					UiHelper.showToast(activity.activity,
							R.string.wrongmess);
				} else if ("103".equals(activity.resultCode)) {
					UiHelper.showToast(activity.activity,
							R.string.none);
				} else if ("104".equals(activity.resultCode)) {
					UiHelper.showToast(activity.activity,
							R.string.repeat);
				} else if ("105".equals(activity.resultCode)) {
					UiHelper.showToast(activity.activity,
							R.string.notregister);
				} else if ("106".equals(activity.resultCode)) {
					UiHelper.showToast(activity.activity,
							R.string.wrongpwd);
				} else {
					UiHelper.showToast(activity.activity,
							R.string.faile);
				}
				break;
			case 2:
				if ("100".equals(activity.resultCode)) {
					UiHelper.showToast(
							activity.activity, R.string.success);
					
					// The text starts at 30 seconds here. Case 5 later rewrites it from
					// countdownSeconds on each tick.
					activity.registText.setText("接收短信大概需要30秒");
					activity.registText.setVisibility(View.VISIBLE);
					// The button stays hidden during the countdown, and only case 6 brings it
					// back.
					activity.registButton.setVisibility(View.GONE);
					
					activity.startCountdown();
					
				} else if ("101".equals(activity.resultCode)) {
					UiHelper.showToast(activity.activity,
							R.string.faile);
				} else if ("102".equals(activity.resultCode)) {
					UiHelper.showToast(activity.activity,
							R.string.wrongmess);
				} else if ("103".equals(activity.resultCode)) {
					UiHelper.showToast(activity.activity,
							R.string.none);
				} else if ("104".equals(activity.resultCode)) {
					UiHelper.showToast(activity.activity,
							R.string.repeat);
				} else if ("105".equals(activity.resultCode)) {
					UiHelper.showToast(activity.activity,
							R.string.notregister);
				} else if ("106".equals(activity.resultCode)) {
					UiHelper.showToast(activity.activity,
							R.string.wrongpwd);
				} else {
					UiHelper.showToast(activity.activity,
							R.string.faile);
				}
				break;
			case 3:
				// Same mapping as cases 1 and 2, but it reads commitResultCode instead of
				// resultCode.
				if ("100".equals(activity.commitResultCode)) {
					UiHelper.showToast(
							activity.activity, R.string.success);
				} else if ("101".equals(activity.commitResultCode)) {
					UiHelper.showToast(activity.activity,
							R.string.faile);
				} else if ("102".equals(activity.commitResultCode)) {
					UiHelper.showToast(activity.activity,
							R.string.wrongmess);
				} else if ("103".equals(activity.commitResultCode)) {
					UiHelper.showToast(activity.activity,
							R.string.none);
				} else if ("104".equals(activity.commitResultCode)) {
					UiHelper.showToast(activity.activity,
							R.string.repeat);
				} else if ("105".equals(activity.commitResultCode)) {
					UiHelper.showToast(activity.activity,
							R.string.notregister);
				} else if ("106".equals(activity.commitResultCode)) {
					UiHelper.showToast(activity.activity,
							R.string.wrongpwd);
				} else {
					UiHelper.showToast(activity.activity,
							R.string.faile);
				}
				break;
			case 4:
				// A null userInfo means no data was returned, so no user id is saved and the
				// screen stays open.
				if (null != activity.userInfo) {

					UiHelper.showToast(activity.activity,
							R.string.success);

					// The user id is saved before MainActivity opens.
					UserSession.getInstance(activity.activity).saveUserId(
							activity.userInfo.getUserId());

					activity.finish();

					UiHelper
							.openActivity(activity.activity,
									MainActivity.class);
					
				} else {
					UiHelper.showToast(activity.activity,
							R.string.nodata);
				}
				break;
			case 5://发送短信后的提示
				activity.registText.setText("接收短信大概需要"+activity.countdownSeconds+"秒");
				break;
			case 6://短信发送超时
				activity.registText.setVisibility(View.GONE);
				activity.registButton.setVisibility(View.VISIBLE);
				break;
		}
		
		// Command codes 1021 and up never match cases -1 to 6 above. They reach dispatchByMode
		// only when the tone play mode is 0 or 1, and other modes drop them.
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
				theApp.dispatchByMode(activity, msg.what);
				break;
			default:
				break;
			}
		}
		
		theApp.getTonePlayMode();
	} // End handleMessage
}
