/*
 * Dialog click handler that stops playback, deletes the file at the activity's selectedPath, then
 * calls startLoading to rebuild the list. The pressed button is not checked, and a throw at any
 * step skips the steps after it.
 */
package cn.dorlerio.icarbox;

import android.content.DialogInterface;

class MusicNewPlayerDeleteListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        try {
            activity.stop();
            activity.deleteMusicFile(activity.selectedPath);
            activity.startLoading();
        } catch (final Exception ex) {
        }
    }

    MusicNewPlayerDeleteListener(MusicNewPlayerActivity activity) {
        this.activity = activity;
    }

    private final MusicNewPlayerActivity activity;
}
