/*
 * When a voice clip finishes, releases and clears the VoicePlayer's media player, then calls stop
 * to reset the playing flag and the audio mode.
 */
package cn.dorlerio.icarbox.emchat.utils;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final VoicePlayer voicePlayer;

    PlaybackCompletionListener(VoicePlayer voicePlayer) {
        this.voicePlayer = voicePlayer;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

            try {
                voicePlayer.mediaPlayer.release();
                // Nulling it first keeps stop from touching the already released player.
                voicePlayer.mediaPlayer = null;
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            voicePlayer.stop();
    }
}
