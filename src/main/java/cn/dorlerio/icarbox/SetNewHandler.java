/*
 * Handles messages for BmSetActivityNew in the same way SetHandler handles BmSetActivity. Code 1
 * refreshes settings, and code 0 saves preferences and closes. Listed codes go to
 * theApp.dispatchByMode. In tone mode 0 (1031) or mode 1 (1051), the Bluetooth link manager's
 * handler is also set back to MainActivity's handler.
 */
package cn.dorlerio.icarbox;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import cn.dorlerio.icarbox.comm.BtLinkManager;

class SetNewHandler extends Handler
{
	private final BmSetActivityNew activity;
	
	SetNewHandler(BmSetActivityNew activity)
	{
		this.activity = activity;
	}
	
	public void handleMessage(Message msg)
	{
		
		switch (msg.what) { 
		case 1:
			this.activity.refreshSettings();
			break;
		case 0:
			try {
				// Saving comes before finish so that settings changed on this screen are kept.
				theApp.savePreferences();
				((Activity)this.activity).finish();
				((Activity)this.activity).overridePendingTransition(0, 0);
			} catch (Exception e) {
			}
			break;
		case 1021:
		case 1022:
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
			theApp.dispatchByMode((Activity)this.activity, msg.what);
			break;
		}
		// Mode 0 forwards 1031 and 1051 and rebinds Bluetooth only after 1031. Mode 1 forwards
		// 1041, 1043 and 1051 and rebinds only after 1051.
		if (theApp.getTonePlayMode() == 0) {
			switch (msg.what) {
			case 1031:
				theApp.dispatchByMode((Activity)this.activity, msg.what);
				BtLinkManager.getInstance().setHandler(MainActivity.getHandler());
				break;
			case 1051:				
				theApp.dispatchByMode((Activity)this.activity, msg.what);
				break;
			}
			
		}
		if (theApp.getTonePlayMode() == 1) {
			switch (msg.what) {				
			case 1041:
				theApp.dispatchByMode((Activity)this.activity, msg.what);
				break;
			case 1043:	
				theApp.dispatchByMode((Activity)this.activity, msg.what);	
				break;	
			case 1051:
				theApp.dispatchByMode((Activity)this.activity, msg.what);
				BtLinkManager.getInstance().setHandler(MainActivity.getHandler());
				break;
			}
		}
		if (theApp.getTonePlayMode() == 2) {
			switch (msg.what) {
			
			}
		}
	}
}
