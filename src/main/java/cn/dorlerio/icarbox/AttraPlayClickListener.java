package cn.dorlerio.icarbox;

import cn.dorlerio.icarbox.widget.OnTagClickListener;

class AttraPlayClickListener implements OnTagClickListener {
    final TravelNewActivity activity;

    AttraPlayClickListener(TravelNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final int index) {
        try {
            int attraCount = theApp.getAttractionList().size();
            // An out-of-range index starts no thread. Otherwise speaking goes false here and back
            // to true in the thread after command 14.
            if (index >= 0 && index < attraCount) {
                activity.travelInfo = theApp.getAttractionList().get(index);
                // 重置标志位
                TravelNewActivity.flagC = true;
                TravelNewActivity.flagD = true;
                TravelNewActivity.flagE = true;
                // 更新标志位
                activity.speaking = false;
                // ** 启动另一线程来处理此事情
                new Thread(new AttraPlaybackRunnable(this)).start();
            }
        } catch (Exception e) {}
    }
}
