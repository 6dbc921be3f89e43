/*
 * Flips the CommBase connected flag when the switch image is tapped. It then saves preferences,
 * copies the new value into alarmSwitchOn and swaps the switch icon to match.
 */
package cn.dorlerio.icarbox;

import android.view.View;
import android.widget.ImageView;

import cn.dorlerio.icarbox.comm.CommBase;

class BtSecondToggleClickListener implements View.OnClickListener {
	
	final BtSetActivity activity;
	
	BtSecondToggleClickListener(BtSetActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View viewAlarmSwitch) {
		CommBase.setConnected(!CommBase.isConnected());
		// Preferences are saved after the flip, so the stored value is the new one.
		theApp.savePreferences();
		activity.alarmSwitchOn = CommBase.isConnected();
		
		ImageView switchImage = (ImageView) viewAlarmSwitch;
		switchImage.setImageResource(activity.alarmSwitchOn ? R.drawable.emchat_open_icon
				: R.drawable.emchat_close_icon);
	}
}
