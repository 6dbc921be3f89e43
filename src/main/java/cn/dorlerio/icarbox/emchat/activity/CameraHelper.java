package cn.dorlerio.icarbox.emchat.activity;

import android.content.Intent;

/**
 * 拍照: opens the chat camera, which hands the saved picture back as "cameraPicture".
 */
class CameraHelper {
	final EMChat_ChatActivity chatActivity;

	CameraHelper(EMChat_ChatActivity chatActivity) {
		this.chatActivity = chatActivity;
	}

	void takePicture() {
		Intent intent = new Intent(chatActivity, EMChat_CameraActivity.class);
		intent.putExtra("emchatPicture", true);
		chatActivity.startActivityForResult(intent, EMChat_ChatActivity.REQUEST_CODE_CAMERA);
	}
}
