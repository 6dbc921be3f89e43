/*
 * Handles messages for BmSearchDestActivityone. It speaks text through MainActivity, closes the
 * activity, forwards listed external codes to theApp.dispatchByMode, and forwards some codes only
 * in matching tone play modes.
 */
package cn.dorlerio.icarbox;

import android.os.Handler;
import android.os.Message;

class SearchOneHandler extends Handler
{
	private final BmSearchDestActivityone activity;
	
	SearchOneHandler(BmSearchDestActivityone activity)
	{
		this.activity = activity;
	}
	
	public void handleMessage(Message msg)
	{
		
		switch (msg.what) {  
			// Code 3 expects msg.obj to be a String and has MainActivity speak it. A wrong type or
			// a missing main activity is caught and ignored.
			case 3:
				try
				{
				String text = (String)msg.obj;
				((MainActivity)theApp.getMainActivity()).speak(text);
				}catch(Exception e){}
				break;
			// Code 0 finishes the activity and suppresses the closing animation.
			case 0:
				try {
				this.activity.finish();
				this.activity.overridePendingTransition(0, 0);
				} catch (Exception e) {}
			break;
			case 1021:
			case 1022:
			case 1023:
			case 1024:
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
			case 1161:
			case 1162:
			case 1163:
			case 1171:
			case 1172:
			case 1173:
			case 1181:
			case 1182:
			case 1183:
				theApp.dispatchByMode(this.activity, msg.what);
				break;
		}
		// In tone mode 0 only 1031 is forwarded, and in mode 1 only 1041 and 1043. None of these
		// is in the first switch, so each is dispatched at most once.
		if (theApp.getTonePlayMode() == 0) {
			switch (msg.what) {
				case 1031:
					theApp.dispatchByMode(this.activity, msg.what);
					break;
			}
			
		}
		if (theApp.getTonePlayMode() == 1) {
			switch (msg.what) {				
				case 1041:
					theApp.dispatchByMode(this.activity, msg.what);
					break;
				case 1043:
					theApp.dispatchByMode(this.activity, msg.what);		
					break;					
			}
		}
		if (theApp.getTonePlayMode() == 2) {
			switch (msg.what) {
				
			}
		}
	}
}
