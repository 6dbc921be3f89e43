package cn.dorlerio.icarbox;

import android.os.Message;

class DininPlaybackRunnable implements Runnable {
    final DininPlayClickListener listener;

    DininPlaybackRunnable(DininPlayClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.sendCommand(14);
        // 更新标志位
        listener.activity.speaking = true;
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // playCategory 2 pairs with message what 4 and is set before sending, so the handler sees
        // it.
        TravelNewActivity.playCategory = 2;
        Message msg = listener.activity.handler.obtainMessage();
        msg.what = 4;
        listener.activity.handler.sendMessage(msg);
        // Clears any pending interrupt so the trailing 4 s sleep is not cut short by it.
        Thread.interrupted();
        try {
            Thread.sleep(4000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
