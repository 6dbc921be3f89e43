/*
 * On a tap in the Dinin table, stores the tapped entry as the activity's contact, sets enabled,
 * and posts a prompt formatted from the entry's name as message 2. The enabled flag lets
 * DininSpeechListener place the call once the prompt has been spoken.
 */
package cn.dorlerio.icarbox;

import android.os.Message;
import android.util.Log;

import cn.dorlerio.icarbox.widget.OnItemClickListener;

/**
 * 餐饮单击监听器
 */
class DininItemClickListener implements OnItemClickListener {
    final TravelDininActivity activity;

    DininItemClickListener(TravelDininActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(int position) {
        try {
            int num = theApp.getDininList().size();
            if (position >= 0 && position < num) {
                activity.contact = theApp.getDininList().get(position);
                activity.enabled = true;

                // The format resource receives a single argument, the entry's name taken from its
                // first slot.
                String format = activity.getString(R.string.travel_dinin_tone);
                String tone = String.format(format,
                        activity.contact.getFirst());

                Log.d(activity.tag, tone);
                // obtainMessage returns a pooled Message that already targets this handler;
                // sending it queues the speech instead of running it here.
                Message msg = activity.handler.obtainMessage();
                msg.obj = tone;
                msg.what = 2;
                activity.handler.sendMessage(msg);
            }
        } catch (Exception e) {
        }
    }
}
