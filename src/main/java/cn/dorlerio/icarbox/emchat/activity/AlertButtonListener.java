package cn.dorlerio.icarbox.emchat.activity;

import android.view.View;

/**
 * A button of EMChat_AlertDialog: ends the dialog with its result code.
 */
class AlertButtonListener implements View.OnClickListener {
	final EMChat_AlertDialog activity;
	private final int resultCode;

	AlertButtonListener(EMChat_AlertDialog activity, int resultCode) {
		this.activity = activity;
		this.resultCode = resultCode;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(resultCode);
		activity.finish();
	}
}
