/*
 * Switches the offline-map screen to the city list, then shows the city button as pressed and the
 * local-map button as released.
 */
package cn.dorlerio.icarbox;

import android.view.View;

class CityListClickListener implements View.OnClickListener {

    final BmOfflineActivity activity;

    CityListClickListener(BmOfflineActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clickCityListButton(v);
        activity.cityButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bmcitydown));
        activity.localMapButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bmcityup));
    }
}
