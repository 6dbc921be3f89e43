/*
 * Handler that carries out the contact list's refresh and forwards action codes. Message 1 reloads
 * users, swaps in a new ContactAdapter over that list and reapplies the selected position, so the
 * highlight survives the rebuild. Each listed numeric code stops speech and is passed to the host
 * through onAddressEvent; other values are ignored.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.os.Handler;
import android.os.Message;

import cn.dorlerio.icarbox.R;
import cn.dorlerio.icarbox.emchat.chat.ContactAdapter;
import cn.dorlerio.icarbox.utils.SpeechPlayer;

class ContactListHandler extends Handler
{
	ContactListHandler(ContactListFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
        case 1:
			try {
				this.fragment.loadContacts();
				this.fragment.adapter = new ContactAdapter(this.fragment.getActivity(), R.layout.emchat_row_contact, this.fragment.users, this.fragment.sidebar);
				// The selection is set on the adapter before setAdapter and applied to the list
				// after it, so both the highlighted row and the scroll position follow selected.
				this.fragment.adapter.setSelectedPosition(this.fragment.selected);
				this.fragment.listView.setAdapter(this.fragment.adapter);
				this.fragment.adapter.notifyDataSetChanged();
				this.fragment.listView.setSelection(this.fragment.selected);
				break;
			} catch (Exception localException1) {
				localException1.printStackTrace();
				break;
			}		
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
			this.fragment.listener.onAddressEvent(msg.what);
        }
	}
	
	final ContactListFragment fragment;
}
