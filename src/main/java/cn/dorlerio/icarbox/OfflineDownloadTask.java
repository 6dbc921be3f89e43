/*
 * Downloads the cities in activity.localMapList one after another on its own thread, each through
 * activity.mOffline.start. For each element it raises activity.importing and session working flag
 * "1", then polls until that element's ratio reaches 100. Only after the last element finishes are
 * both flags cleared. Polling pauses while activity.isLoading is true, which CityItemClickListener
 * sets after a manual start.
 */
package cn.dorlerio.icarbox;

import android.util.Log;

import com.baidu.mapapi.map.MKOLUpdateElement;

class OfflineDownloadTask implements Runnable {

    final BmOfflineActivity activity;

    OfflineDownloadTask(BmOfflineActivity activity){
        this.activity = activity;
    }

    /**
     * Walks localMapList in order. Each unfinished element is started once, and the loop waits
     * until its ratio reaches 100 before moving on; an interrupt ends the walk. An empty list
     * leaves all flags untouched.
     */
    @Override
    public void run() {
        for (int id = 0; id < activity.localMapList.size(); id++) {
            MKOLUpdateElement element = activity.localMapList.get(id);
            // Set again for every element. An interrupt returns before the clearing below runs, so
            // importing and the working flag stay set.
            activity.importing = true;
            activity.session.setWorkingFlag("1");
            boolean firstCheck = true;
            boolean singleElem = true;
            // waits until this element is fully downloaded
            while (singleElem) {
                // Apart from finishing the list, this check is the only way out of the loop.
                // OfflineHandler uses it when it interrupts importThread while importing.
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                if (!activity.isLoading) {
                    try {
                        if (element.ratio < 100) {
                            // firstCheck makes sure start is called once per element. Later passes
                            // only re-read ratio.
                            if (firstCheck) {
                                Log.e("ratio", String.valueOf(element.ratio));
                                Log.e("m_nCityID", String.valueOf(element.cityID));
                                Log.e("m_nCityID", element.cityName);
                                activity.mIndex = element.cityID;
                                activity.mOffline.start(activity.mIndex);
                                activity.allCityAdapter.notifyDataSetChanged();
                                activity.clickLocalMapListButton(null);
                                firstCheck = false;
                            }
                            // Goes straight back to the interrupt check without sleeping, so the
                            // loop keeps polling until ratio changes.
                            continue;
                        }
                        activity.mIndex = 0;
                        singleElem = false;
                        Log.e("100", String.valueOf(element.ratio));
                        // Example: with three elements, the flags are cleared only when id is 2.
                        // An empty list never enters the loop and leaves the flags untouched.
                        if (id == activity.localMapList.size() - 1) {
                            activity.importing = false;
                            activity.session.setWorkingFlag("0");
                        }
                    } catch (Exception ex) {
                        // An exception leaves singleElem true, so the same element is polled
                        // again.
                        ex.printStackTrace();
                    }
                }
            }
        }
    }
}
