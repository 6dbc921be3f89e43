package cn.dorlerio.icarbox;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class CityItemClickListener implements AdapterView.OnItemClickListener {

    final BmOfflineActivity activity;

    CityItemClickListener(BmOfflineActivity activity){
        this.activity = activity;
    }

    /**
     * position must index cityIdList. isLoading is set last, so any exception before it leaves
     * isLoading unchanged. The view then switches to the local map list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            activity.mIndex = activity.cityIdList.get(position);
            activity.mOffline.start(activity.mIndex);
            activity.allCityAdapter.notifyDataSetChanged();
            activity.localMapButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bmcitydown));
            activity.cityButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bmcityup));
            activity.clickLocalMapListButton(null);
            Log.e("m_nCityID", String.valueOf(activity.mIndex));
            activity.isLoading = true;
        } catch (Exception ex) {
        }
    }
}
