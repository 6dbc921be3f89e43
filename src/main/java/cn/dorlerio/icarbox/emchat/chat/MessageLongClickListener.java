package cn.dorlerio.icarbox.emchat.chat;

import android.view.View;

/**
 * Long press on a message: the context menu for its type.
 */
class MessageLongClickListener implements View.OnLongClickListener {
	final ChatMessageAdapter owner;
	private final int position;

	MessageLongClickListener(ChatMessageAdapter adapter, int position) {
		this.owner = adapter;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
		owner.activity.showContextMenu(position);
		return true;
	}
}
