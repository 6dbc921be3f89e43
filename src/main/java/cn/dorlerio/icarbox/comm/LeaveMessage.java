package cn.dorlerio.icarbox.comm;

import java.util.Date;

/**
 * A feedback message and the reply to it. Gson writes the fields under these names, so they are
 * the names the server reads; a field left null is left out.
 */
public class LeaveMessage {
	private String messageId;
	private String messageContent;
	private String userPhoneNum;
	private Date reciverDate;
	private String recoverContent;
	private Date recoverDate;

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getMessageContent() {
		return messageContent;
	}

	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}

	public void setUserPhoneNum(String userPhoneNum) {
		this.userPhoneNum = userPhoneNum;
	}

	public Date getReciverDate() {
		return reciverDate;
	}

	public void setReciverDate(Date reciverDate) {
		this.reciverDate = reciverDate;
	}

	public String getRecoverContent() {
		return recoverContent;
	}

	public void setRecoverContent(String recoverContent) {
		this.recoverContent = recoverContent;
	}

	public Date getRecoverDate() {
		return recoverDate;
	}

	public void setRecoverDate(Date recoverDate) {
		this.recoverDate = recoverDate;
	}
}
