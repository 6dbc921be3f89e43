/*
 * Re-fetches a failed voice message in the background with the chat SDK. Then, on the UI thread,
 * it has the VoicePlayer's adapter redraw the message list.
 */
package cn.dorlerio.icarbox.emchat.utils;

import android.os.AsyncTask;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

class FetchMessageTask extends AsyncTask<Void,Void,Void> {
    final VoicePlayer voicePlayer;
    private final EMMessage message;

    FetchMessageTask(VoicePlayer voicePlayer, EMMessage message) {
        this.voicePlayer = voicePlayer;
        this.message = message;
    }

    @Override
    protected Void doInBackground(Void... params) {
        EMChatManager.getInstance().asyncFetchMessage(message);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        voicePlayer.adapter.notifyDataSetChanged();
    }
}
