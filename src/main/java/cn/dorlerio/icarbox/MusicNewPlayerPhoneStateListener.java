/*
 * Pauses music while a call rings or is active and resumes it when the line goes idle. It uses the
 * activity's isReady flag to record that a call caused the pause.
 */
package cn.dorlerio.icarbox;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

@SuppressWarnings("deprecation")
class MusicNewPlayerPhoneStateListener extends PhoneStateListener {
    @Override
    public void onCallStateChanged(final int state, final String incomingNumber) {
        switch (state) {
            // Idle: acts only if isReady was set. A player that is still playing is paused before
            // play is called. The flag is cleared even when there is no player.
            case TelephonyManager.CALL_STATE_IDLE: {
                if (activity.isReady) {
                    if (activity.mediaPlayer != null) {

                        if (activity.mediaPlayer.isPlaying()) {
                            activity.pause();
                        }

                        activity.play();
                    }

                    activity.isReady = false;
                }

                break;
            }

            // Only a player that is actually playing is paused and marked, so music that was
            // already paused does not start when the call ends.
            case TelephonyManager.CALL_STATE_OFFHOOK: {
                if (activity.mediaPlayer != null) {
                    if (activity.mediaPlayer.isPlaying()) {
                        activity.pause();
                        activity.isReady = true;
                    }
                }

                break;
            }

            // Ringing is handled exactly like an active call.
            case TelephonyManager.CALL_STATE_RINGING: {
                if (activity.mediaPlayer != null) {
                    if (activity.mediaPlayer.isPlaying()) {
                        activity.pause();
                        activity.isReady = true;
                    }
                }

                break;
            }

            default: {
                break;
            }
        }
    }

    MusicNewPlayerPhoneStateListener(MusicNewPlayerActivity activity) {
        this.activity = activity;
    }

    private final MusicNewPlayerActivity activity;
}
