/*
 * Restores the idle state: the normal mic button is shown and both the pressed button and the wait
 * layout are hidden.
 */
package cn.dorlerio.icarbox;

import android.view.View;

class ShowMainButtonTask implements Runnable {
    final BmDestActivity activity;

    ShowMainButtonTask(BmDestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        activity.micButton.setVisibility(View.VISIBLE);
        activity.micPressedButton.setVisibility(View.INVISIBLE);
        activity.micWaitLayout.setVisibility(View.INVISIBLE);
    }
}
