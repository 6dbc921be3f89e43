package cn.dorlerio.icarbox.emchat.chat;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

/**
 * Result of sending one message: the row's progress and status views follow on the UI thread.
 */
class SendStatusCallback implements EMCallBack {
	final ChatMessageAdapter owner;
	private final EMMessage message;
	private final MessageViewHolder holder;

	SendStatusCallback(ChatMessageAdapter adapter, EMMessage message, MessageViewHolder holder) {
		this.owner = adapter;
		this.message = message;
		this.holder = holder;
	}

	@Override
	public void onSuccess() {
		owner.activity.runOnUiThread(new MessageStatusTask(owner, message, holder));
	}

	@Override
	public void onError(int code, String error) {
		owner.activity.runOnUiThread(new MessageStatusTask(owner, message, holder));
	}

	@Override
	public void onProgress(int progress, String status) {
	}
}
