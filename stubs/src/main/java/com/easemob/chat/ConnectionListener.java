// Stand-in for the EaseMob chat SDK's ConnectionListener (chat server connection events).
package com.easemob.chat;

public interface ConnectionListener {
	void onConnected();

	void onDisConnected(String error);

	void onReConnected();

	void onReConnecting();

	void onConnecting(String progress);
}
