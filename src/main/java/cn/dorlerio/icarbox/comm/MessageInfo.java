/*
 * Plain holder for one message's note, sender, receiver, content and send time, each set and read
 * through its own accessor with no checks; the Date is kept as passed, not copied.
 */
package cn.dorlerio.icarbox.comm;

import java.util.Date;

public class MessageInfo {
	private String note;
	private String sender;
	private String receiver;
	private String content;
	private Date sendTime;
	
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
	}
	public String getSender() {
		return sender;
	}
	public void setSender(String sender) {
		this.sender = sender;
	}
	public String getReceiver() {
		return receiver;
	}
	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public Date getSendTime() {
		return sendTime;
	}

}
