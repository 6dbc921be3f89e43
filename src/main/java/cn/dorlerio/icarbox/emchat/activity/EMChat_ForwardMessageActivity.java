/*
 * Reuses the contact picker to forward a message: picking a contact opens a confirmation dialog,
 * and on confirmation the current chat screen is closed and a new chat with that contact opens,
 * carrying the forward_msg_id from this activity's intent.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.dorlerio.icarbox.R;
import cn.dorlerio.icarbox.emchat.domain.User;

public class EMChat_ForwardMessageActivity extends EMChat_ContactPickerActivity{
	private User targetUser;
	private String forwardMsgId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		forwardMsgId = getIntent().getStringExtra("forward_msg_id");
	}

	@Override
	protected void returnContact(int position) {
		// Position 0 is ignored, so only later list entries can be forward targets.
		if (position != 0) {
			try
			{
				targetUser = adapter.getUser(position);
				Intent intent = new Intent(this, EMChat_AlertDialog.class);
				intent.putExtra("cancel", true);
				intent.putExtra("titleIsCancel", true);
				intent.putExtra("msg", getString(R.string.emchat_confirm_forward_to, targetUser.getUsername()));
				// onActivityResult does not check request code 1; any RESULT_OK result starts the
				// forward.
				startActivityForResult(intent, 1);
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (resultCode == RESULT_OK) {
			try
			{
				// The existing chat screen is finished so the new chat replaces it; any failure
				// here, such as no instance, is ignored.
				EMChat_ChatActivity.instance.finish();
			}catch(Exception e)
			{
				
			}
			try
			{
				Intent chatIntent;
				chatIntent = new Intent(this, EMChat_ChatActivity.class);
				// it is single chat
				if (targetUser == null)
					return;
				// When no user was chosen, the method has already returned and this activity stays
				// open.
				chatIntent.putExtra("userId", targetUser.getUsername());
				chatIntent.putExtra("forward_msg_id", forwardMsgId);
				startActivity(chatIntent);
				finish();
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

}
