package cn.dorlerio.icarbox;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.dorlerio.icarbox.emchat.activity.EMChat_AddContactActivity;
import cn.dorlerio.icarbox.utils.SpeechPlayer;

/**
 * Handles screen actions (0 to 9) and key or voice command codes (1021 and up) for the chat main
 * screen.
 */
class EMChatMainMessageHandler extends Handler {

	final EMChatMainActivity activity;

    EMChatMainMessageHandler(EMChatMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 0 clears the top activity before finishing. Exceptions are swallowed, so a failure
		// leaves the screen open without any notice.
		case 0:
			try {
				activity.hideKeyboard();
				theApp.setTopActivity((Activity) null);
				activity.finish();
				// 0, 0 turns off the transition animation.
				activity.overridePendingTransition(0, 0);
			} catch (Exception e) {
			}
			break;
		case 1:
			try {
				Intent intent = new Intent(activity, EMChatSetActivity.class);
				activity.startActivity(intent);
				activity.overridePendingTransition(0, 0);
			} catch (Exception e) {

			}
			break;
		case 2:
			try {
				Intent intent = new Intent(activity, EMChat_AddContactActivity.class);
				activity.startActivity(intent);
				activity.overridePendingTransition(0, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 3:// 更新车信通讯录未读小红点
			activity.refreshUnreadMsgCount();
			activity.refreshAddressBadge();
			break;
		case 9:
			activity.conversationFragment.refreshList();
			break;
		// 1021 and 1022 move focus up or down in the current tab's list. Tab values other than 0
		// and 1 are ignored.
		case 1021:
			Log.e("上", activity.currentTab + "");
			switch (activity.currentTab) {
			case 0:
				activity.conversationFragment.selectPrevious();
				break;

			case 1:
				activity.addressListFragment.selectPrevious();
				break;
			default:
				break;
			}
			break;
		case 1022:
			Log.e("下", activity.currentTab + "");
			switch (activity.currentTab) {
			case 0:
				activity.conversationFragment.selectNext();
				break;
			case 1:
				activity.addressListFragment.selectNext();
				break;
			default:
				break;
			}
			break;
		// 1023 and 1024 switch to the previous or next tab.
		case 1023:
			activity.moveToPrevTab();
			break;
		case 1024:
			activity.moveToNextTab();
			break;
		// Stops speech before leaving the screen.
		case 1051:
			SpeechPlayer.stopSpeaking();
			theApp.setTopActivity((Activity) null);
			activity.finish();
			break;
		// 1071 confirms the focused item in the current tab.
		case 1071:
			switch (activity.currentTab) {
			case 0:
				activity.conversationFragment.ok();
				break;
			case 1:
				activity.addressListFragment.ok();
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}

		// The codes handled above (1021 to 1024, 1051, 1071) are left out of this list. So only
		// the remaining codes reach dispatchByMode, and only in tone play modes 0 and 1.
		if(theApp.getTonePlayMode() == 0 || theApp.getTonePlayMode() == 1){
			switch (msg.what) {
			case 1031:
			case 1032:
			case 1033:
			case 1041:
			case 1042:
			case 1043:
			case 1052:
			case 1053:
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
	}
}
