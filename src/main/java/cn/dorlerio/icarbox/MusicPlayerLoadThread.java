/*
 * Background thread that scans for music through scanMusic(true). Its finally block always posts
 * code 2 so the handler shows the list, and it dismisses the loading dialog if one was created,
 * even after a failed scan.
 */
package cn.dorlerio.icarbox;

class MusicPlayerLoadThread extends Thread {
    @Override
    public void run() {
        try {
            activity.scanMusic(true);
        } catch (final Exception ex) {
        } finally {
            activity.handler.sendEmptyMessage(2);

            if (activity.loadingDialog != null) {
                activity.loadingDialog.dismiss();
            }
        }
    }

    MusicPlayerLoadThread(MusicPlayerActivity activity) {
        this.activity = activity;
    }

    private final MusicPlayerActivity activity;
}
