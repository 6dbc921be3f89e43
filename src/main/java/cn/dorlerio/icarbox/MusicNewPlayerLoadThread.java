/*
 * Background thread that fills the activity's music list through loadMusicList(true). Its finally
 * block always posts code 2, so the handler builds the list even after a failed load, and it
 * dismisses the loading dialog if one exists.
 */
package cn.dorlerio.icarbox;

class MusicNewPlayerLoadThread extends Thread {
    @Override
    public void run() {
        try {
            activity.loadMusicList(true);
        } catch (final Exception ex) {
        } finally {
            activity.handler.sendEmptyMessage(2);

            if (activity.loadingDialog != null) {
                activity.loadingDialog.dismiss();
            }
        }
    }

    MusicNewPlayerLoadThread(MusicNewPlayerActivity activity) {
        this.activity = activity;
    }

    private final MusicNewPlayerActivity activity;
}
