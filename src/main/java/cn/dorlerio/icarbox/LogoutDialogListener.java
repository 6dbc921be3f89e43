package cn.dorlerio.icarbox;

import android.content.DialogInterface;
import android.content.Intent;

class LogoutDialogListener implements DialogInterface.OnClickListener {
	
	final EMChatMainActivity activity;

    LogoutDialogListener(EMChatMainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Dismisses the dialog and clears conflictDialog before finishing and opening LoginActivity.
	 * Any exception is swallowed.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			dialog.dismiss();
			
			activity.conflictDialog = null;
			activity.finish();
			activity.startActivity(new Intent(activity, LoginActivity.class));
		} catch (Exception e) {
			
		}
		
	}
	
}
