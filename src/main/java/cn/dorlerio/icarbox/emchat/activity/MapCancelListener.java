/*
 * Cancel handler for the map screen's dialog: it closes the progress dialog if it is still shown,
 * logs the cancel and finishes the activity, so the user leaves the map.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.content.DialogInterface;
import android.util.Log;

class MapCancelListener implements DialogInterface.OnCancelListener{
    final EMChat_BaiduMapActivity activity;
    MapCancelListener(EMChat_BaiduMapActivity activity){
        this.activity = activity;
    }
    @Override
    public void onCancel(DialogInterface dialog) {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        Log.d("map", "cancel retrieve location");
        activity.finish();
    }
}
