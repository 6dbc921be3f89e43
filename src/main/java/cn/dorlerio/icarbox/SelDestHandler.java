/*
 * Handles messages for BmSelDestActivity. It closes the screen, moves and redraws the list
 * highlight, steps through spoken entries, and confirms a choice. Which codes confirm or close
 * depends on the app's tone play mode. The remaining listed codes go to theApp.dispatchByMode.
 */
package cn.dorlerio.icarbox;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

class SelDestHandler extends Handler {
	private final BmSelDestActivity activity;
	
	SelDestHandler(BmSelDestActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
			// Code 0 clears the app's top activity and stops speech before finishing, so nothing
			// keeps speaking for a closed screen.
			case 0:
				try {
				theApp.setTopActivity((Activity) null);
				this.activity.stopSpeaking3();
				this.activity.finish();
				this.activity.overridePendingTransition(0, 0);
				} catch (Exception e) {}
			break;
		case 2:
			try {
			// Highlights selectedIndex in the adapter, redraws the list, and scrolls to it.
			// Callers set selectedIndex before sending code 2.
			this.activity.adapter.setSelectItem(this.activity.selectedIndex);
			this.activity.adapter.notifyDataSetChanged();
			this.activity.listView.setSelection(this.activity.selectedIndex);
			Log.d("BmSelDestActivity", String.format(
					"m_adapter.setSelectItem(%d): ",
					new Object[] { Integer.valueOf(this.activity.selectedIndex) }));	
			} catch (Exception e) {
			}
			break;
		// Codes 1021 and 1022 step to the previous and next entries here rather than being
		// dispatched.
		case 1021:
			try {
			this.activity.speakPrev();
			} catch (Exception e) {}
			break;
		case 1022:
			try {
			this.activity.speakNext();
			} catch (Exception e) {}
			break;
		case 1023:
		case 1024:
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
		// Mode 0 closes on 1031 and confirms on 1051. Mode 1 swaps these, closing on 1051 and
		// confirming on 1071. 1051 is not in the first switch, so it is handled only here.
		if (theApp.getTonePlayMode() == 0) {
			switch (msg.what) {			
				case 1031:
					try {
						theApp.setTopActivity((Activity) null);
						this.activity.stopSpeaking3();
						this.activity.finish();
						this.activity.overridePendingTransition(0, 0);
					} catch (Exception e) {}
					break;				
				case 1051:	
					this.activity.ok();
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
				// 1071 also appears in the first switch, so in mode 1 it is dispatched first and
				// then confirms with ok().
				case 1071:
					this.activity.ok();
					break;
				case 1051:
					try{
						theApp.setTopActivity((Activity) null);
						this.activity.stopSpeaking3();
						this.activity.finish();
						this.activity.overridePendingTransition(0, 0);				
					} catch (Exception e) {}
					break;			
			}
		}
		if (theApp.getTonePlayMode() == 2) {
			switch (msg.what) {			
			}
		}
	}
}
