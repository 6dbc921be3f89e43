/*
 * Applies a successful refusal to an invitation row and its stored record. The progress dialog
 * goes away and the accept button is hidden. The refuse button becomes a disabled label with no
 * background, reading 已拒绝 (refused).
 */
package cn.dorlerio.icarbox.emchat.chat;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.view.View;
import android.widget.Button;

import cn.dorlerio.icarbox.R;
import cn.dorlerio.icarbox.emchat.domain.FriendInvitation;
import cn.dorlerio.icarbox.emchat.domain.InviteStatus;

class RefuseInviteRunnable implements Runnable {
	final RefuseInviteTask owner;
	private final ProgressDialog refuseProgressDialog;
	private final Button btnInvite;
	private final Button btnRefuse;
	private final FriendInvitation invitation;

	RefuseInviteRunnable(RefuseInviteTask task, ProgressDialog refuseProgressDialog,
			Button btnInvite, Button btnRefuse, FriendInvitation invitation) {
		this.owner = task;
		this.refuseProgressDialog = refuseProgressDialog;
		this.btnInvite = btnInvite;
		this.btnRefuse = btnRefuse;
		this.invitation = invitation;
	}

	@Override
	public void run() {
		try {
			refuseProgressDialog.dismiss();
			btnInvite.setVisibility(View.GONE);
			btnRefuse.setText("已拒绝");
			btnRefuse.setTextColor(btnRefuse.getResources().getColor(R.color.black));
			// The status is set on the object first so that the value written below is the REFUSED
			// ordinal.
			invitation.setStatus(InviteStatus.REFUSED);

			ContentValues values = new ContentValues();
			// Stored as the enum's ordinal, so reordering the InviteStatus constants changes what
			// existing stored rows mean.
			values.put("status", invitation.getStatus().ordinal());
			owner.adapter.dao.updateInviteMessage(invitation.getId(), values);
			btnRefuse.setBackgroundResource(0);
			btnRefuse.setEnabled(false);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
