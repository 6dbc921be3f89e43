/*
 * Sends a friend request for a phone contact on a worker thread, using the text typed in the
 * dialog as the request message. It then hands the outcome back to the UI thread through
 * AddSuccessRunnable or AddErrorRunnable, and both close the progress dialog that
 * SendRequestListener opened. On success it also records the sent request locally.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.widget.EditText;

import com.easemob.chat.EMContactManager;

import cn.dorlerio.icarbox.emchat.domain.FriendInvitation;
import cn.dorlerio.icarbox.emchat.domain.PhoneContact;

class AddContactTask2 implements Runnable {
    final SendRequestListener sendListener;
    private final PhoneContact contact;
    private final EditText text;
    AddContactTask2(SendRequestListener listener, PhoneContact contact, EditText text){
        this.sendListener = listener;
        this.contact = contact;
        this.text = text;
    }
    @Override
    public void run() {
        try {
            EMContactManager.getInstance().addContact(contact.getPhone(), text.getText().toString());
            sendListener.activity.runOnUiThread(new AddSuccessRunnable(this));
            //记录到本地数据库
            FriendInvitation invitation = new FriendInvitation();
            // The contact's name is kept in reason and the phone number in username, and no status
            // is set on the record here.
            invitation.setReason(contact.getName());
            invitation.setUsername(contact.getPhone());
            invitation.setMessage("已发送好友请求，等待对方回复");
            invitation.setTime(System.currentTimeMillis());
            invitation.setType(0);
            sendListener.activity.contactDbHelper.addInviteMessage(invitation);
        } catch (final Exception e) {
            sendListener.activity.runOnUiThread(new AddErrorRunnable(this, e));
        }

    }
}
