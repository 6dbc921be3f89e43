/*
 * Forwards a scan-button click straight to the activity's startScan and ignores the clicked view.
 */
package cn.dorlerio.icarbox;

import android.view.View;

class BtScanClickListener implements View.OnClickListener {  

	final BtSetActivity activity;
	
	BtScanClickListener(BtSetActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onClick(View v) {  
       activity.startScan();
    }
}
