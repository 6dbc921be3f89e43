package cn.dorlerio.icarbox;

import android.util.Log;

import cn.dorlerio.icarbox.widget.OnTagClickListener;

class DininPlayClickListener implements OnTagClickListener {
    final TravelNewActivity activity;

    DininPlayClickListener(TravelNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final int index) {
        try {
            int dininCount = theApp.getDininList().size();
            // An out-of-range index leaves the flags untouched and starts no thread.
            if (index >= 0 && index < dininCount) {
                activity.travelInfo = theApp.getDininList().get(index);
                // 重置标志位
                TravelNewActivity.flagC = true;
                TravelNewActivity.flagD = true;
                TravelNewActivity.flagE = true;
                // Logged right after being set, so this always prints true.
                Log.e("布尔", String.valueOf(TravelNewActivity.flagD));
                // ** 启动另一线程来处理此事情
                new Thread(new DininPlaybackRunnable(this)).start();
            }
        } catch (Exception e) {}
    }
}
