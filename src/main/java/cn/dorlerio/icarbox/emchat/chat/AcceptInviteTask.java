/*
 * Each row gets its own instance, which is both the click listener and the worker. onClick shows a
 * dialog and runs this object on a new thread. run calls acceptInvitation for the invitation's
 * user, then posts either AcceptInviteRunnable or a failure toast to the UI thread through the
 * adapter's activity.
 */
package cn.dorlerio.icarbox.emchat.chat;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cn.dorlerio.icarbox.emchat.domain.FriendInvitation;

import com.easemob.chat.EMContactManager;

/**
 * Accept on a friend request, the counterpart of RefuseInviteTask: the answer goes to the chat
 * server on its own thread, then AcceptInviteRunnable updates the row on the UI thread.
 */
class AcceptInviteTask implements Runnable, View.OnClickListener {
	final InviteMessageAdapter adapter;
	private final Button btnInvite;
	private final Button btnRefuse;
	private final FriendInvitation invitation;
	/**
	 * Set in onClick before the thread starts and dismissed by whichever UI-thread outcome runs. A
	 * second click replaces it with a new dialog.
	 */
	ProgressDialog progressDialog;

	AcceptInviteTask(InviteMessageAdapter adapter, Button btnInvite, Button btnRefuse, FriendInvitation invitation) {
		this.adapter = adapter;
		this.btnInvite = btnInvite;
		this.btnRefuse = btnRefuse;
		this.invitation = invitation;
	}

	@Override
	public void onClick(View v) {
		progressDialog = new ProgressDialog(adapter.context);
		progressDialog.setMessage("正在同意...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		new Thread(this).start();
	}

	@Override
	public void run() {
		try {
			EMContactManager.getInstance().acceptInvitation(invitation.getUsername());
			adapter.context.runOnUiThread(new AcceptInviteRunnable(this, btnInvite, btnRefuse, invitation));
		} catch (final Exception e) {
			// On failure the buttons are left unchanged, so the user can press accept again; the
			// toast shows "同意失败: " and the message.
			adapter.context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					progressDialog.dismiss();
					Toast.makeText(adapter.context, "同意失败: " + e.getMessage(), Toast.LENGTH_LONG).show();
				}
			});
		}
	}
}
