package cn.dorlerio.icarbox.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Positive-button handler. It closes the dialog, then opens the system Wi-Fi settings using the
 * context given at construction.
 */
class WifiSettingsClickListener implements DialogInterface.OnClickListener {
	private final Context context;

	WifiSettingsClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		context.startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
	}
}
