/*
 * Receives the message codes that the settings fragment's handler forwards unchanged.
 */
package cn.dorlerio.icarbox.emchat.activity;

/**
 * 消息回调接口
 */
public interface OnFragmentChangeListener {
	public void onActionPerformed(int code);
}
