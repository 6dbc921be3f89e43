package cn.dorlerio.icarbox.emchat;

/**
 * Values the chat screens share without a Context. EMChatMainActivity sets screenWidth from the
 * display metrics; the recording wave view reads it.
 */
public class ChatConfig {
	public static int screenWidth;
}
