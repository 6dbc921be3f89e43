/*
 * Forwards a fixed set of message codes to the fragment's host activity. For each listed code it
 * first stops speech playback, then passes the code unchanged to onActionPerformed. Any other code
 * is ignored. The fragment's listener must already be set by onAttach.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.os.Handler;
import android.os.Message;

import cn.dorlerio.icarbox.utils.SpeechPlayer;

/**
 * 对话设置处理类
 */
class ConversationSettingsHandler extends Handler {
	final ConversationSettingsFragment fragment;

	ConversationSettingsHandler(ConversationSettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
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
			SpeechPlayer.stopSpeaking();
			fragment.listener.onActionPerformed(msg.what);
			break;
		}
	}
}
