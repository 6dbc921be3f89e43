/*
 * Waits 200 ms on its own thread, then sends message 8 to the activity's handler; an interrupt
 * during the wait means the message is never sent.
 */
package cn.dorlerio.icarbox;

class DelayedShowThread extends Thread {

    final BmDestActivity activity;

    DelayedShowThread(BmDestActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(200);
            activity.handler.sendEmptyMessage(8);
        } catch (Exception ex) {
        }
    }
}
