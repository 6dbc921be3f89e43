/*
 * Dialog click handler that stops playback, deletes the file at selectedPath, then reloads the
 * list with loadInBackground. The pressed button is ignored, and a throw skips the steps after it.
 */
package cn.dorlerio.icarbox;

import android.content.DialogInterface;

class MusicPlayerDeleteListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        try {
            activity.stop();
            activity.deleteMusicFile(activity.selectedPath);
            activity.loadInBackground();
        } catch (final Exception ex) {
        }
    }

    MusicPlayerDeleteListener(MusicPlayerActivity activity) {
        this.activity = activity;
    }

    private final MusicPlayerActivity activity;
}
