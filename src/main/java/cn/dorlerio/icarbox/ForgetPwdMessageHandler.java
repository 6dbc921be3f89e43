/*
 * Turns the result of a password recovery, run on a worker thread, into a toast on the handler's
 * thread. Message 1 means the recovery call returned, and the status code the worker stored in the
 * activity's pendingText picks the text; -1 means the call threw. Both cases re-enable the submit
 * button first so the user can submit again. Further numeric codes go to theApp.dispatchByMode,
 * depending on theApp's tone play mode.
 */
package cn.dorlerio.icarbox;

import android.os.Handler;
import android.os.Message;
import cn.dorlerio.icarbox.utils.PhoneValidator;
import cn.dorlerio.icarbox.utils.UiHelper;

class ForgetPwdMessageHandler extends Handler {

	final ForgetPwdActivity activity;

	ForgetPwdMessageHandler(ForgetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 1:
			activity.enableSubmitButton();
			// "100" is the only success code here, and its wording depends on whether
			// PhoneValidator sees the account as an email address or a phone number.
			if ("100".equals(activity.pendingText)) {

				String msgString = PhoneValidator
						.isEmail(activity.account) ? "重置密码已发送到您邮箱"
						: "重置密码已发送到您手机";
				UiHelper.showToast(activity.activity, msgString);
			} else if ("101".equals(activity.pendingText)) {
				UiHelper.showToast(activity.activity, R.string.faile);
			} else if ("102".equals(activity.pendingText)) {
				UiHelper.showToast(activity.activity, R.string.wrongmess);
			} else if ("103".equals(activity.pendingText)) {
				UiHelper.showToast(activity.activity, R.string.none);
			} else if ("104".equals(activity.pendingText)) {
				UiHelper.showToast(activity.activity, R.string.repeat);
			} else if ("105".equals(activity.pendingText)) {
				UiHelper.showToast(activity.activity, R.string.notregister);
			} else if ("106".equals(activity.pendingText)) {
				UiHelper.showToast(activity.activity, R.string.wrongpwd);
			} else {
				UiHelper.showToast(activity.activity, R.string.faile);
			}
			break;
		case -1:
			activity.enableSubmitButton();
			UiHelper.showToast(activity.activity, R.string.faile);
			break;
		}
		// Checked after the first switch for every message; in modes 0 and 1 the listed codes are
		// passed to dispatchByMode with this activity.
		if(theApp.getTonePlayMode() == 0 || theApp.getTonePlayMode() == 1){
			switch (msg.what) {
			   case 1021 :;case 1022 :;case 1023 :;case 1024 :;case 1031 :;case 1032 :;case 1033 :;case 1041 :;case 1042 :;case 1043 :;
			   case 1051 :;case 1052 :;case 1053 :;case 1071 :;case 1072 :;case 1073 :;case 1091 :;case 1092 :;case 1093 :;case 1101 :;
			   case 1102 :;case 1103 :;case 1121 :;case 1122 :;case 1123 :;case 1131 :;case 1132 :;case 1133 :;case 1141 :;case 1142 :;
			   case 1143 :;case 1151 :;case 1152 :;case 1153 :;case 1161 :;case 1162 :;case 1163 :;case 1171 :;case 1172 :;case 1173 :;
			   case 1181 :;case 1182 :;case 1183:			
				theApp.dispatchByMode(activity, msg.what);
				break;			
			}	
		}
		if(theApp.getTonePlayMode() == 2){
			switch(msg.what){
			   case 1021 :;case 1022 :;case 1023 :;case 1024 :;case 1031 :;case 1032 :;case 1033 :;case 1041 :;case 1042 :;case 1043 :;
			   case 1051 :;case 1052 :;case 1053 :;case 1071 :;case 1072 :;case 1073 :;case 1091 :;case 1092 :;case 1093 :;case 1101 :;
			   case 1102 :;case 1103 :;case 1121 :;case 1122 :;case 1123 :;case 1131 :;case 1132 :;case 1133 :;case 1141 :;case 1142 :;
			   case 1143 :;case 1151 :;case 1152 :;case 1153 :;case 1161 :;case 1162 :;case 1163 :;case 1171 :;case 1172 :;case 1173 :;
			   case 1181 :;case 1182 :;case 1183 :;
			}
		}
	}
}
