/*
 * Reacts only to chat disconnects and ignores every other connection event.
 */
package cn.dorlerio.icarbox;

import com.easemob.chat.ConnectionListener;

class ChatConnectionListener implements ConnectionListener {
	final MainActivity activity;
	ChatConnectionListener(MainActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void onConnected() {
	}
	@Override
	public void onConnecting(String arg0) {
	}
	@Override
	public void onDisConnected(String error) {
		// A reason containing "conflict" sets unreadShown; a null reason or any other text leaves
		// it unchanged.
		if(error != null && error.contains("conflict")){
			activity.unreadShown = true;
		}
	}
	@Override
	public void onReConnecting() {
	}
	@Override
	public void onReConnected() {
	}
}
