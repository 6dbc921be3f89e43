package cn.dorlerio.icarbox;

import android.os.Message;

class AttraPlaybackRunnable implements Runnable {
    final AttraPlayClickListener listener;

    AttraPlaybackRunnable(AttraPlayClickListener listener) {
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
        // playCategory 3 pairs with message what 5 and is set before sending, so the handler sees
        // it.
        TravelNewActivity.playCategory = 3;
        Message msg = listener.activity.handler.obtainMessage();
        msg.what = 5;
        listener.activity.handler.sendMessage(msg);
        Thread.interrupted();
    }
}
