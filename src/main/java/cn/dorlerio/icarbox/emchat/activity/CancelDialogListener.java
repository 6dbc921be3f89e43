package cn.dorlerio.icarbox.emchat.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Click handler that dismisses the dialog it was built with; editRemark uses it as the cancel
 * button of the remark dialog.
 */
class CancelDialogListener implements View.OnClickListener
{
	CancelDialogListener(ContactListFragment fragment, Dialog dialog) { this.fragment = fragment;this.dialog = dialog;
	   }
	public void onClick(View v) { this.dialog.dismiss();
	   }
	final ContactListFragment fragment;
	private final Dialog dialog;
}
