/*
 * When playback ends, releases the owner's player and clears the field so stopPlayVoice skips
 * stopping it, then resets the icon, the playing flag and the audio mode.
 */
package cn.dorlerio.icarbox.emchat.chat;

import android.media.MediaPlayer;

class VoiceCompletionListener implements MediaPlayer.OnCompletionListener {
	final VoicePlayClickListener owner;

	VoiceCompletionListener(VoicePlayClickListener voicePlayClickListener) {
		this.owner = voicePlayClickListener;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		try {
			owner.mediaPlayer.release();
			owner.mediaPlayer = null;
			owner.stopPlayVoice(); // stop animation
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
