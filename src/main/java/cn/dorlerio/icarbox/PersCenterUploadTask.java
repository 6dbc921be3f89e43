/*
 * Runnable that sends the key, value, extra and mode captured at construction through the
 * activity's netClient.submitUserAbout. Anything thrown is dropped, so the caller gets no signal
 * of success or failure.
 */
package cn.dorlerio.icarbox;

class PersCenterUploadTask implements Runnable {
    @Override
    public void run() {
        try {
            activity.netClient.submitUserAbout(key, value, extra, mode);
        } catch (Exception e) {
        }
    }

    PersCenterUploadTask(PersCenterActivity activity, String key, String value, String extra, int mode) {
        this.activity = activity;
        this.key = key;
        this.value = value;
        this.extra = extra;
        this.mode = mode;
    }

    private final PersCenterActivity activity;
    private final String key;
    private final String value;
    private final String extra;
    private final int mode;
}
