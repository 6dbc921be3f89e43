/*
 * Flips BtLinkManager's auto-connect flag when the switch image is tapped, copies the new value
 * into autoSwitchOn and swaps the icon to match. Unlike the other switch listener, it does not
 * call theApp.savePreferences.
 */
package cn.dorlerio.icarbox;

import android.view.View;
import android.widget.ImageView;

import cn.dorlerio.icarbox.comm.BtLinkManager;

class BtToggleClickListener implements View.OnClickListener {
	
	final BtSetActivity activity;
	
	BtToggleClickListener(BtSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View viewAutoSwitch) {
		BtLinkManager.setAutoConnect(!BtLinkManager.isAutoConnect());
		activity.autoSwitchOn = BtLinkManager.isAutoConnect();
		
		ImageView switchImage = (ImageView) viewAutoSwitch;
		switchImage.setImageResource(activity.autoSwitchOn ? R.drawable.emchat_open_icon
				: R.drawable.emchat_close_icon);
	}
}
