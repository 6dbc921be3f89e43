/*
 * Background job that saves a contact's remark. It sends the dialog field's text to
 * UserApi.saveUserProfile. Only when that call returns true does it update the User, recompute its
 * header, put it back into theApp's contact map and write it through UserDao. The outcome is
 * posted to the UI thread as RemarkSuccessTask, RemarkNotSavedTask, or RemarkErrorTask when
 * anything throws.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.app.ProgressDialog;
import android.widget.EditText;

import cn.dorlerio.icarbox.emchat.database.UserDao;
import cn.dorlerio.icarbox.emchat.domain.User;
import cn.dorlerio.icarbox.net.UserApi;
import cn.dorlerio.icarbox.theApp;

class RemarkUpdateTask implements Runnable
{
	RemarkUpdateTask(RemarkConfirmListener listener, User user, EditText remarkInput, ProgressDialog dialog)
	{
		this.listener = listener;
		this.user = user;
		this.remarkInput = remarkInput;
		this.dialog = dialog;
	}
	
	public void run() {
		try {
			boolean success;
			UserApi ua = new UserApi(this.listener.fragment.getActivity());
			// The last argument is false when the contact already has a non-empty remark and true
			// when the remark is null or empty, so the server call differs between those two
			// cases.
			if ((this.user.getRemark() != null) && (!"".equals(this.user.getRemark()))) {
				success = ua.saveUserProfile(theApp.getUsername(), this.user.getUsername(), this.remarkInput.getText().toString(), false);
			} else {
				success = ua.saveUserProfile(theApp.getUsername(), this.user.getUsername(), this.remarkInput.getText().toString(), true);
			}
			if (success) {
				this.user.setRemark(this.remarkInput.getText().toString());
				this.user.computeHeader();
				// Removing and then putting under the same username replaces the map entry with
				// this User instance.
				theApp.getContactMap().remove(this.user.getUsername());
				theApp.getContactMap().put(this.user.getUsername(), this.user);
				new UserDao(this.listener.fragment.getActivity()).updateUser(this.user);
				this.listener.fragment.getActivity().runOnUiThread(new RemarkSuccessTask(this, this.dialog));
			} else {
				this.listener.fragment.getActivity().runOnUiThread(new RemarkNotSavedTask(this, this.dialog));
			}
		} catch (Exception localException) {
			localException.printStackTrace();
			this.listener.fragment.getActivity().runOnUiThread(new RemarkErrorTask(this, this.dialog));
		}
	}

	final RemarkConfirmListener listener;
	private final User user;
	private final EditText remarkInput;
	private final ProgressDialog dialog;
}
