/*
 * Shows the pressed mic button together with the wait layout and hides the normal mic button.
 */
package cn.dorlerio.icarbox;

import android.view.View;

class ShowAltButtonTask implements Runnable {

    final BmDestActivity activity;

    ShowAltButtonTask(BmDestActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {
        activity.micButton.setVisibility(View.INVISIBLE);
        activity.micPressedButton.setVisibility(View.VISIBLE);
        activity.micWaitLayout.setVisibility(View.VISIBLE);
    }
}
