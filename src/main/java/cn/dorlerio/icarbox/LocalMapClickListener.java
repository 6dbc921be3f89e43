/*
 * Switches the offline-map screen to the local map list, then shows the local-map button as
 * pressed and the city button as released.
 */
package cn.dorlerio.icarbox;

import android.view.View;

class LocalMapClickListener implements View.OnClickListener {

    final BmOfflineActivity activity;

    LocalMapClickListener(BmOfflineActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clickLocalMapListButton(v);
        activity.localMapButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bmcitydown));
        activity.cityButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bmcityup));
    }
}
