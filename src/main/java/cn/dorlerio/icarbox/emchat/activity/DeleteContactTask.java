/*
 * Background job behind ContactListFragment.deleteContact. It removes the contact from theApp's
 * contact map, then either updates the server, EMContactManager and the local UserDao, or, for the
 * "0510110" entry, only clears its UserSession flag for the current user. It ends by posting
 * DeleteSuccessTask or DeleteFailureTask to the UI thread with the progress dialog.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.app.ProgressDialog;

import cn.dorlerio.icarbox.emchat.database.UserDao;
import cn.dorlerio.icarbox.emchat.domain.User;
import cn.dorlerio.icarbox.helper.UserSession;
import cn.dorlerio.icarbox.net.UserApi;
import cn.dorlerio.icarbox.theApp;

import com.easemob.chat.EMContactManager;

class DeleteContactTask implements Runnable
{
	DeleteContactTask(ContactListFragment fragment, User user, ProgressDialog dialog)
	{
		this.fragment = fragment;
		this.user = user;
		this.dialog = dialog;
	}
	public void run() {
		try {
			theApp.getContactMap().remove(this.user.getUsername());
			if (!this.user.getUsername().equals("0510110")) {
				// These three steps run in order, and the first exception skips the rest and goes
				// to the failure path.
				new UserApi(this.fragment.getActivity()).resetPassword(theApp.getUsername(), this.user.getUsername());
				EMContactManager.getInstance().deleteContact(this.user.getUsername());
				new UserDao(this.fragment.getActivity()).deleteUser(this.user.getUsername());
			} else {
				UserSession.setServiceContactAdded(theApp.getUsername(), false, this.fragment.getActivity());
			}
			this.fragment.getActivity().runOnUiThread(new DeleteSuccessTask(this, this.dialog, this.user));
		} catch (Exception localException) {
			localException.printStackTrace();
			this.fragment.getActivity().runOnUiThread(new DeleteFailureTask(this, this.dialog));
		}
	}
	
	final ContactListFragment fragment;
	private final User user;
	private final ProgressDialog dialog;
}
