/*
 * Handler for the conversation list. Message 2 copies the fragment's selectedIndex into the
 * adapter's highlight, redraws the rows and scrolls the list to that row. Each listed numeric code
 * stops speech and is passed on unchanged to the fragment's listener through handleCode; any other
 * value does nothing.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.os.Handler;
import android.os.Message;

import cn.dorlerio.icarbox.utils.SpeechPlayer;

class ChatListHandler extends Handler
{
	ChatListHandler(ConversationHistoryFragment panel)
	{
		this.panel = panel;
	}
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 2:
			// A failure while applying the selection is dropped without a trace, so the list just
			// keeps its previous state.
			try
			{
				this.panel.adapter.setSelectedPosition(this.panel.selectedIndex);
				this.panel.adapter.notifyDataSetChanged();
				this.panel.listView.setSelection(this.panel.selectedIndex);
			}
			catch (Exception localException1) {
			}
			break;
		case 1141: case 1142: case 1143:
		case 1021: case 1022: case 1023: case 1024: 
		case 1031: case 1032: case 1033:
		case 1051: case 1052: case 1053: 
		case 1041: case 1042: case 1043:
		case 1101: case 1102: case 1103:
		case 1071: case 1072: case 1073:
		case 1181: case 1182: case 1183:
		case 1091: case 1092: case 1093:
		case 1151: case 1152: case 1153:
		case 1121: case 1122: case 1123:
		case 1131: case 1132: case 1133:
		case 1161: case 1162: case 1163:
		case 1171: case 1172: case 1173:
			SpeechPlayer.stopSpeaking();
			this.panel.listener.handleCode(msg.what);
		}
	}
	
	final ConversationHistoryFragment panel;
}
