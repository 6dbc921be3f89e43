package cn.dorlerio.icarbox;

import cn.dorlerio.icarbox.emchat.utils.ChatPrefs;
import cn.dorlerio.icarbox.widget.OnItemClickListener;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;

/**
 * Toggles one chat setting per row and then redraws the table.
 */
class SettingToggleListener implements OnItemClickListener{

	final EMChatSetActivity activity;
	
	SettingToggleListener(EMChatSetActivity _activity){
		activity = _activity;
	}
	
	@Override
	public void onClick(int position) {
		try{
			// Row 0 is notifications, row 1 is sound and row 2 is vibration. The flag is flipped
			// and then stored in the chat options and ChatPrefs, as the settings tab does.
			EMChatOptions options = EMChatManager.getInstance().getChatOptions();
			if (position == 0){
				activity.notifyEnabled = !activity.notifyEnabled;
				options.setNotificationEnable(activity.notifyEnabled);
				ChatPrefs.getInstance(activity).setNotifyEnabled(activity.notifyEnabled);
			}
			if (position == 1){
				activity.soundEnabled = !activity.soundEnabled;
				options.setNoticeBySound(activity.soundEnabled);
				ChatPrefs.getInstance(activity).setSoundEnabled(activity.soundEnabled);
			}
			if (position == 2){
				activity.vibrateEnabled = !activity.vibrateEnabled;
				options.setNoticedByVibrate(activity.vibrateEnabled);
				ChatPrefs.getInstance(activity).setVibrateEnabled(activity.vibrateEnabled);
			}
			EMChatManager.getInstance().setChatOptions(options);
			// The rebuild runs for every position, so the toggles always show the stored state.
			activity.buildTableView();
		}catch (Exception ex){
		}
	}

}
