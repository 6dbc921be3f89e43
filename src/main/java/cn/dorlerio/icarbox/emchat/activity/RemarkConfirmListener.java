/*
 * Confirm button of the remark dialog: it closes the dialog, shows a progress dialog that outside
 * touches cannot close, and starts RemarkUpdateTask on a new thread with the user and the text
 * field. The field's text is read later by that task, not here.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;

import cn.dorlerio.icarbox.emchat.domain.User;

class RemarkConfirmListener implements View.OnClickListener
{
	RemarkConfirmListener(ContactListFragment fragment, Dialog dialog, User user, EditText etRemark)
	{
		this.fragment = fragment;
		this.dialog = dialog;
		this.user = user;
		this.remarkInput = etRemark;
	}
	public void onClick(View v) {
		this.dialog.dismiss();
		ProgressDialog pd = new ProgressDialog(this.fragment.getActivity());
		pd.setMessage("正在修改...");
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		new Thread(new RemarkUpdateTask(this, this.user, this.remarkInput, pd)).start();
	}

	final ContactListFragment fragment;
	private final Dialog dialog;
	private final User user;
	private final EditText remarkInput;
}
