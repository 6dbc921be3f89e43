/*
 * Turns a tap on a hotel row into a spoken prompt. It keeps the row's entry as the activity's
 * contact, sets enabled so that HotelSpeechListener dials when the speech ends, and posts the
 * formatted prompt as message 2.
 */
package cn.dorlerio.icarbox;

import android.os.Message;
import android.util.Log;

import cn.dorlerio.icarbox.widget.OnItemClickListener;

/**
 * 酒店单击监听器
 */
class HotelItemClickListener implements OnItemClickListener {
    final TravelHotelActivity activity;
    HotelItemClickListener(TravelHotelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(int position) {
        try {
            int num = theApp.getHotelList().size();
            // Taps outside 0..size-1 are ignored; for example, position 3 in a list of 3 does
            // nothing.
            if (position >= 0 && position < num) {
                activity.contact = theApp.getHotelList().get(position);
                activity.enabled = true;

                String format = activity.getString(R.string.travel_hotel_tone);
                String tone = String.format(format,
                        activity.contact.getFirst());

                Log.d("TravelHotelActivity", tone);
                // The prompt goes through the handler as message 2 instead of being spoken
                // directly here.
                Message msg = activity.handler.obtainMessage();
                msg.obj = tone;
                msg.what = 2;
                activity.handler.sendMessage(msg);
            }
        } catch (Exception e) {
        }
    }
}
