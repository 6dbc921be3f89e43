/*
 * Runs on the UI thread after the server accepted a request. It closes the dialog, hides accept
 * and turns refuse into a disabled black "已同意" label with no background. It then sets the
 * invitation to AGREED and stores the status through the adapter's dao.
 */
package cn.dorlerio.icarbox.emchat.chat;

import android.content.ContentValues;
import android.view.View;
import android.widget.Button;

import cn.dorlerio.icarbox.R;
import cn.dorlerio.icarbox.emchat.domain.FriendInvitation;
import cn.dorlerio.icarbox.emchat.domain.InviteStatus;

/**
 * Shows an accepted request as "已同意" and stores the AGREED status. Runs on the UI thread.
 */
class AcceptInviteRunnable implements Runnable {
	final AcceptInviteTask owner;
	private final Button btnInvite;
	private final Button btnRefuse;
	private final FriendInvitation invitation;

	AcceptInviteRunnable(AcceptInviteTask owner, Button btnInvite, Button btnRefuse, FriendInvitation invitation) {
		this.owner = owner;
		this.btnInvite = btnInvite;
		this.btnRefuse = btnRefuse;
		this.invitation = invitation;
	}

	@Override
	public void run() {
		try {
			owner.progressDialog.dismiss();
			btnInvite.setVisibility(View.GONE);
			btnRefuse.setText("已同意");
			btnRefuse.setTextColor(btnRefuse.getResources().getColor(R.color.black));
			btnRefuse.setBackgroundResource(0);
			btnRefuse.setEnabled(false);
			invitation.setStatus(InviteStatus.AGREED);
			ContentValues values = new ContentValues();
			// The status is stored as the enum ordinal, so reordering InviteStatus constants
			// changes the meaning of rows already saved.
			values.put("status", invitation.getStatus().ordinal());
			owner.adapter.dao.updateInviteMessage(invitation.getId(), values);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
