/*
 * Waits 100 ms on its own thread, then sends message 3 to the activity's handler; an interrupt
 * during the wait means the message is never sent.
 */
package cn.dorlerio.icarbox;

class DelayedStartThread extends Thread {
    final BmDestActivity activity;

    DelayedStartThread(BmDestActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(100);
            activity.handler.sendEmptyMessage(3);
        } catch (Exception ex) {
        }
    }
}
