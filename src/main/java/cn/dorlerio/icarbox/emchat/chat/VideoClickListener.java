/*
 * Starts EMChat_ShowVideoActivity for a video message, handing it the body's local and remote URLs
 * as the extras "localpath" and "remotepath"; the adapter's context builds and starts the intent.
 */
package cn.dorlerio.icarbox.emchat.chat;

import android.content.Intent;
import android.view.View;

import cn.dorlerio.icarbox.emchat.activity.EMChat_ShowVideoActivity;

import com.easemob.chat.VideoMessageBody;

/**
 * 视频消息的点击事件: plays the clip, fetching it first where it is not here.
 */
class VideoClickListener implements View.OnClickListener {
	final ChatMessageAdapter owner;
	private final VideoMessageBody body;

	VideoClickListener(ChatMessageAdapter adapter, VideoMessageBody body) {
		this.owner = adapter;
		this.body = body;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.context, EMChat_ShowVideoActivity.class);
		// Both paths are passed whatever their values; nothing here checks whether the local file
		// exists.
		intent.putExtra("localpath", body.getLocalUrl());
		intent.putExtra("remotepath", body.getRemoteUrl());
		owner.context.startActivity(intent);
	}
}
