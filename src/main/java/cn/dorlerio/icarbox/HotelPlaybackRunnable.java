package cn.dorlerio.icarbox;

import android.os.Message;
import android.util.Log;

class HotelPlaybackRunnable implements Runnable {
    final HotelPlayClickListener listener;

    HotelPlaybackRunnable(HotelPlayClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Log.e("test", "test");
        listener.activity.sendCommand(14);
        // 更新标志位
        listener.activity.speaking = true;
        try {
            // Waits 3 s after command 14; an interrupt only prints a trace and the message is
            // still sent.
            Thread.sleep(3000);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        // playCategory 1 pairs with message what 3 and is set before sending, so the handler sees
        // it.
        TravelNewActivity.playCategory = 1;
        Message msg = listener.activity.handler.obtainMessage();
        msg.what = 3;
        listener.activity.handler.sendMessage(msg);
        Thread.interrupted();
    }
}
