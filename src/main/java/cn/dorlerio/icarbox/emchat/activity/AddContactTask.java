/*
 * Sends the friend request off the UI thread, using the user's phone number as the chat username
 * and the edit text as the reason. It then posts the success task and stores a pending invite row,
 * which later confirm clicks check. An exception from either step posts the failure task with that
 * exception.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.widget.EditText;

import cn.dorlerio.icarbox.comm.User;
import cn.dorlerio.icarbox.emchat.domain.FriendInvitation;

import com.easemob.chat.EMContactManager;

class AddContactTask implements Runnable {

	final AddContactConfirmListener task;
	private final User user;
	private final EditText text;
	
	AddContactTask(AddContactConfirmListener task, User user, EditText text) {
		this.task = task;
		this.user = user;
		this.text = text;
	}
	
	@Override
	public void run() {
		try {
			EMContactManager.getInstance().addContact(user.getUserPhoneNum(), text.getText().toString());
			task.activity.runOnUiThread(new AddContactSuccessTask(this));
			FriendInvitation data = new FriendInvitation();
			data.setReason(user.getUserName());
			data.setUsername(user.getUserPhoneNum());
			data.setMessage("已发送好友请求，等待对方回复");
			data.setTime(System.currentTimeMillis());
			// Type 0 is stored only when the sex string equals the female character; any other
			// value, null included, stores 1.
			if ("女".equals(user.getSex()))
				data.setType(0);
			else
				data.setType(1);
			task.activity.contactDbHelper.addInviteMessage(data);
		} catch (final Exception e) {
			task.activity.runOnUiThread(new AddContactFailureTask(this, e));
		}
	}
}
