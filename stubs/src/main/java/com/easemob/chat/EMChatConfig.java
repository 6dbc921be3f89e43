// Stand-in for the EaseMob chat SDK's EMChatConfig: holds the app key the manifest gives (none here).
package com.easemob.chat;

public class EMChatConfig {
	private static final EMChatConfig instance = new EMChatConfig();

	public String APPKEY;

	public static EMChatConfig getInstance() {
		return instance;
	}
}
