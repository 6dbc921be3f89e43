/*
 * Downloads the owning voice listener's message on a background thread through the chat manager.
 * Back on the UI thread, it then tells that listener's adapter to redraw so the row shows the new
 * state.
 */
package cn.dorlerio.icarbox.emchat.chat;

import android.os.AsyncTask;

import com.easemob.chat.EMChatManager;

class FetchMessageTask extends AsyncTask<Void, Void, Void> {

	final VoicePlayClickListener owner;

	FetchMessageTask(VoicePlayClickListener voicePlayClickListener) {
		this.owner = voicePlayClickListener;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// 去下载message

		EMChatManager.getInstance().asyncFetchMessage(owner.message);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// 通知adapter 去更新界面
		owner.adapter.notifyDataSetChanged();
	}

}
