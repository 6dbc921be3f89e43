package cn.dorlerio.icarbox.emchat.chat;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;

import cn.dorlerio.icarbox.emchat.domain.FriendInvitation;

import com.easemob.chat.EMContactManager;

/**
 * Refuse on a friend request: the click shows the progress and starts this task on its own thread;
 * the answer goes to the chat server, then RefuseInviteRunnable or RefuseFailedRunnable updates the
 * row on the UI thread.
 */
class RefuseInviteTask implements Runnable, View.OnClickListener {
	final InviteMessageAdapter adapter;
	private final Button btnInvite;
	private final Button btnRefuse;
	private final FriendInvitation invitation;
	private ProgressDialog progressDialog;

	RefuseInviteTask(InviteMessageAdapter adapter, Button btnInvite, Button btnRefuse, FriendInvitation invitation) {
		this.adapter = adapter;
		this.btnInvite = btnInvite;
		this.btnRefuse = btnRefuse;
		this.invitation = invitation;
	}

	@Override
	public void onClick(View v) {
		progressDialog = new ProgressDialog(adapter.context);
		progressDialog.setMessage("正在拒绝...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		new Thread(this).start();
	}

	@Override
	public void run() {
		try {
			EMContactManager.getInstance().refuseInvitation(invitation.getUsername());
			adapter.context.runOnUiThread(new RefuseInviteRunnable(this, progressDialog, btnInvite, btnRefuse, invitation));
		} catch (Exception e) {
			adapter.context.runOnUiThread(new RefuseFailedRunnable(this, progressDialog, e));
		}
	}
}
