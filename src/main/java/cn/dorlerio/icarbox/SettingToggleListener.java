package cn.dorlerio.icarbox;

import cn.dorlerio.icarbox.widget.OnItemClickListener;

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
			// and then stored in theApp.
			if (position == 0){
				activity.notifyEnabled = !activity.notifyEnabled;
				theApp.setChatNotif(activity.notifyEnabled);
			}
			if (position == 1){
				activity.soundEnabled = !activity.soundEnabled;
				theApp.setChatSound(activity.soundEnabled);
			}
			if (position == 2){
				activity.vibrateEnabled = !activity.vibrateEnabled;
				theApp.setChatVibra(activity.vibrateEnabled);
			}
			// The rebuild runs for every position, so the toggles always show the stored state.
			activity.buildTableView();
		}catch (Exception ex){
		}
	}

}
