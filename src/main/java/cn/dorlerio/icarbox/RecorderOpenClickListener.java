/*
 * Starts RecorderActivity from the button settings screen with the transition animation disabled.
 * Any exception while starting it is dropped silently.
 */
package cn.dorlerio.icarbox;

import android.content.Intent;
import android.view.View;

class RecorderOpenClickListener implements View.OnClickListener {
    final BtnSetActivity activity;

    RecorderOpenClickListener(BtnSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent(activity, RecorderActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(0, 0);
        } catch (Exception e) {
        }
    }
}
