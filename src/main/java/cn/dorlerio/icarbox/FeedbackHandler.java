/*
 * Handler that reacts to integer codes posted for a FeedbackActivity. Code 0 hides the soft
 * keyboard and closes the screen with no transition, and code 1 hides the keyboard and opens
 * FeedbackActivitytwo. A fixed set of four-digit codes goes to theApp.dispatchByMode, but only
 * while the tone play mode is 0 or 1. The two switches are independent, so every code passes
 * through both, and 0 and 1 are simply not matched by the second.
 */
package cn.dorlerio.icarbox;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class FeedbackHandler extends Handler{

	/**
	 * The keyboard code reads the window and the input service through this screen's own activity
	 * field, while finish, overridePendingTransition and startActivity are called on the screen
	 * itself.
	 */
	final FeedbackActivity activity;
	
	FeedbackHandler(FeedbackActivity _activity){
		activity = _activity;
	}
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				try {
					View view = activity.activity.getWindow().peekDecorView();
					// peekDecorView returns null before the window has a decor, and a view without
					// a token is not attached, so either case skips the hiding and only the close
					// or launch runs.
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
			case 1:
				try {
					View view = activity.activity.getWindow().peekDecorView();
					if (view != null && view.getWindowToken() != null) {
						InputMethodManager inputmanger = (InputMethodManager) activity.activity
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						inputmanger.hideSoftInputFromWindow(view.getWindowToken(),
								0);
					}

					Intent intent = new Intent(activity,
							FeedbackActivitytwo.class);
					activity.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			}

			// Mode 2 or any other value skips forwarding entirely, so listed codes are then
			// ignored.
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
