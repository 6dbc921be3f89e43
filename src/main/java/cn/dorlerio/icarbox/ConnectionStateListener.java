package cn.dorlerio.icarbox;

import android.view.View;

import com.easemob.chat.ConnectionListener;

/**
 * Shows or hides the conversation list's error row as the chat connection changes. Every callback
 * catches its own exceptions.
 */
class ConnectionStateListener implements ConnectionListener {
	
	final EMChatMainActivity activity;

    ConnectionStateListener(EMChatMainActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onConnected() {
        try {
            // The fragment or its error row may not exist yet when this fires, so both are checked
            // for null.
            if (activity.conversationFragment != null && activity.conversationFragment.errorItemLayout != null) {
                activity.conversationFragment.errorItemLayout.setVisibility(View.GONE);
            }
        } catch (NullPointerException e) { // 处理空指针异常
            e.printStackTrace();
        }
    }

    @Override
    public void onReConnected() {
        try {
            activity.conversationFragment.errorItemLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReConnecting() {}

    @Override
    public void onConnecting(String progress) {}

    @Override
    public void onDisConnected(String error) {
        try {
            // A reason containing "conflict" opens the conflict dialog. Any other reason,
            // including null, shows the error row.
            if (error != null && error.contains("conflict")) {
                activity.showConflictDialog();
            } else {
                activity.conversationFragment.errorItemLayout.setVisibility(View.VISIBLE);
                activity.conversationFragment.errorMessageView.setText("连接不到聊天服务器");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
}
