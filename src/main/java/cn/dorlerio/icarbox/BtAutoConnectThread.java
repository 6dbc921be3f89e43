/*
 * Background loop that sends message 3 to the Bluetooth settings screen's handler every 10
 * seconds. It stops when the thread is interrupted or the activity sets exiting or connectLocked.
 */
package cn.dorlerio.icarbox;

import android.util.Log;

class BtAutoConnectThread extends Thread {

    final BtSetActivity activity;

    BtAutoConnectThread(BtSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (!isInterrupted() && !activity.exiting && !activity.connectLocked) {
            try {
                Thread.sleep(10 * 1000);

                // connectLocked is checked again after the sleep, so a connection locked during
                // the wait stops this attempt. An interrupt that lands in sleep is caught and
                // clears the interrupt status, so the loop then ends only on exiting or
                // connectLocked.
                if (!activity.connectLocked) {
                    Log.d("BtSetActivity", "MSG_AUTO_CONNECT");
                    activity.handler.sendEmptyMessage(3);
                }
            } catch (Exception e) {
            }
        }
    }
}
