/*
 * Handler for FeedbackActivitytwo. Code 0 hides the soft keyboard when a window token exists and
 * then finishes with no transition. The listed four-digit codes go to theApp.dispatchByMode when
 * the tone play mode is 0 or 1, and code 0 is not in that list, so it only triggers the close
 * path.
 */
package cn.dorlerio.icarbox;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class FeedbackTwoHandler extends Handler{

	final FeedbackActivitytwo activity;

	FeedbackTwoHandler(FeedbackActivitytwo _activity){
		activity = _activity;
	}
		@Override
		public void handleMessage(Message msg) {
	
			switch (msg.what) {
			case 0:
				try {
					View view = activity.activity.getWindow().peekDecorView();
					// Hiding runs before finish, while the window still exists; a null decor view
					// or token skips only the hiding, and the screen still closes.
					if (view != null && view.getWindowToken() != null) {
						InputMethodManager inputmanger = (InputMethodManager) activity.activity
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						inputmanger.hideSoftInputFromWindow(view.getWindowToken(),
								0);
					}
					activity.finish();
					activity.overridePendingTransition(0, 0);
				} catch (Exception e) {
	
				}
	
				break;
			}
	
			if (theApp.getTonePlayMode() == 0 || theApp.getTonePlayMode() == 1) {
				switch (msg.what) {
				case 1091:
				case 1101:
				case 1121:
				case 1131:
				case 1141:
				case 1151:
				case 1161:
				case 1171:
				case 1181:
				case 1021:
				case 1022:
				case 1023:
				case 1024:
				case 1043:
				case 1053:
				case 1073:
				case 1032:
				case 1033:
				case 1042:
				case 1052:
				case 1072:
				case 1092:
				case 1102:
				case 1122:
				case 1132:
				case 1142:
				case 1152:
				case 1162:
				case 1172:
				case 1182:
				case 1093:
				case 1103:
				case 1123:
				case 1133:
				case 1143:
				case 1153:
				case 1163:
				case 1173:
				case 1183:
				case 1031:
				case 1041:
				case 1051:
				case 1071:
					theApp.dispatchByMode(activity, msg.what);
					break;
				}
			}
			theApp.getTonePlayMode();
	
		}
	
}
