/*
 * Opens the system Bluetooth settings screen through the ACTION_BLUETOOTH_SETTINGS intent.
 * overridePendingTransition(0, 0) turns the transition animation off.
 */
package cn.dorlerio.icarbox;

import android.content.Intent;
import android.view.View;

class BtSettingsOpenClickListener implements View.OnClickListener {
	
	final BtSetActivity activity;
	
	BtSettingsOpenClickListener(BtSetActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onClick(View v) { 
    	Intent intent = new Intent(
    			android.provider.Settings.ACTION_BLUETOOTH_SETTINGS);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }
}
