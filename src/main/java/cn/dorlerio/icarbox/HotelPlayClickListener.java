package cn.dorlerio.icarbox;

import cn.dorlerio.icarbox.widget.OnTagClickListener;

class HotelPlayClickListener implements OnTagClickListener {
    final TravelNewActivity activity;

    HotelPlayClickListener(TravelNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final int index) {
        try {
            int hotelCount = theApp.getHotelList().size();
            // An out-of-range index leaves travelInfo and the flags untouched and starts no
            // thread.
            if (index >= 0 && index < hotelCount) {
                activity.travelInfo = theApp.getHotelList().get(index);
                // 重置标志位
                TravelNewActivity.flagC = true;
                TravelNewActivity.flagD = true;
                TravelNewActivity.flagE = true;
                // Runs on a new thread because the step sleeps 3 s; every valid click starts
                // another thread.
                new Thread(new HotelPlaybackRunnable(this)).start();
            }
        } catch (Exception e) {}
    }
}
