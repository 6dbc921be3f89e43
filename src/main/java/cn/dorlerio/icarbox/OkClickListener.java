/*
 * Confirms the destination entry by calling activity.ok() when its view is clicked.
 */
package cn.dorlerio.icarbox;

import android.view.View;

class OkClickListener implements View.OnClickListener {

    final BmEnterDestActivity activity;

    OkClickListener(BmEnterDestActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.ok();
    }
}
