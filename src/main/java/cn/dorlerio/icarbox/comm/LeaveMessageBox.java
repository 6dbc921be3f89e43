/*
 * Holds a list of LeaveMessage entries and a flag saying whether they are unread; the list
 * reference is stored as given.
 */
package cn.dorlerio.icarbox.comm;

import java.util.List;

public class LeaveMessageBox {
	private List<LeaveMessage> messages;
	private boolean unread;

	public List<LeaveMessage> getMessages() {
		return messages;
	}

	public void setMessages(List<LeaveMessage> messages) {
		this.messages = messages;
	}

	public void setUnread(boolean unread) {
		this.unread = unread;
	}

	public boolean isUnread() {
		return unread;
	}
}
