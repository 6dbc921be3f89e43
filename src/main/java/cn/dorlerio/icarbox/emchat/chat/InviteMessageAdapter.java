/*
 * Binds FriendInvitation rows through an InviteViewHolder. Every bind first resets to a read-only
 * state: accept hidden, refuse disabled with no background and black text. Only BEINVITEED turns
 * the buttons back on, with new AcceptInviteTask and RefuseInviteTask listeners. The other four
 * handled statuses put their outcome text on refuse. AcceptInviteTask uses this adapter's context
 * for the UI thread and its dao to store the answer.
 */
package cn.dorlerio.icarbox.emchat.chat;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorlerio.icarbox.R;
import cn.dorlerio.icarbox.emchat.database.NewFriendsDao;
import cn.dorlerio.icarbox.emchat.domain.FriendInvitation;
import cn.dorlerio.icarbox.emchat.domain.InviteStatus;

import java.util.List;

/**
 * The friend requests: an invitation not yet answered offers accept and refuse; every other row
 * shows its outcome in place of the buttons.
 */
public class InviteMessageAdapter extends ArrayAdapter<FriendInvitation> {
	final Activity context;
	/**
	 * One NewFriendsDao per adapter, shared by the accept tasks created for its rows.
	 */
	final NewFriendsDao dao;

	public InviteMessageAdapter(Activity context, List<FriendInvitation> invitations) {
		super(context, R.layout.emchat_row_invite_msg, invitations);
		this.context = context;
		this.dao = new NewFriendsDao(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InviteViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.emchat_row_invite_msg, parent, false);
			holder = new InviteViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.phoneView = (TextView) convertView.findViewById(R.id.message);
			holder.icon = (ImageView) convertView.findViewById(R.id.avatar);
			holder.inviteButton = (Button) convertView.findViewById(R.id.user_state);
			holder.refuseButton = (Button) convertView.findViewById(R.id.user_state_not);
			convertView.setTag(holder);
		} else {
			holder = (InviteViewHolder) convertView.getTag();
		}
		FriendInvitation invitation = getItem(position);
		// The reason is shown as the name when present, and the message as the second line; each
		// falls back to the username.
		holder.nameView.setText(invitation.getReason() != null ? invitation.getReason() : invitation.getUsername());
		holder.phoneView.setText(invitation.getMessage() != null ? invitation.getMessage() : invitation.getUsername());
		holder.icon.setImageResource(invitation.getType() == 1 ? R.drawable.icon_man : R.drawable.icon_woman);
		// Recycled rows may come from a BEINVITEED invitation, so the buttons are reset here.
		// Their old listeners stay attached, but the buttons are hidden or disabled.
		holder.inviteButton.setVisibility(View.GONE);
		holder.refuseButton.setEnabled(false);
		holder.refuseButton.setBackgroundResource(0);
		holder.refuseButton.setTextColor(context.getResources().getColor(R.color.black));
		InviteStatus status = invitation.getStatus();
		if (status == InviteStatus.BEINVITEED) {
			holder.inviteButton.setVisibility(View.VISIBLE);
			holder.inviteButton.setText("同意");
			// A new task per bind captures this row's buttons and invitation, replacing the
			// listener left by a previous row.
			holder.inviteButton.setOnClickListener(new AcceptInviteTask(this, holder.inviteButton, holder.refuseButton, invitation));
			holder.refuseButton.setEnabled(true);
			holder.refuseButton.setBackgroundResource(R.drawable.emchat_btn_bottom_selector);
			holder.refuseButton.setText("拒绝");
			holder.refuseButton.setOnClickListener(new RefuseInviteTask(this, holder.inviteButton, holder.refuseButton, invitation));
		} else if (status == InviteStatus.BEAGREED) {
			holder.refuseButton.setText("对方已同意");
		} else if (status == InviteStatus.BEREFUSED) {
			holder.refuseButton.setText("对方已拒绝");
		} else if (status == InviteStatus.AGREED) {
			holder.refuseButton.setText("已同意");
		} else if (status == InviteStatus.REFUSED) {
			holder.refuseButton.setText("已拒绝");
		}
		return convertView;
	}
}
