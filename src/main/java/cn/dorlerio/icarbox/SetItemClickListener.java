/*
 * Applies a tap on a settings row, identified by its status index. Rows 0 and 1 toggle a flag on
 * the activity, store it in theApp and rebuild the table so the row shows the new state. Rows 2
 * and 3 open other screens without an animation. Other indexes do nothing, and exceptions are
 * swallowed.
 */
package cn.dorlerio.icarbox;

import android.content.Intent;
import android.util.Log;

import cn.dorlerio.icarbox.widget.OnItemClickListener;

	class SetItemClickListener implements OnItemClickListener {

		final BmSetActivity activity;

		SetItemClickListener(BmSetActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(int status) {
			try {
				if (status == 0) {// 模拟/真实导航（开关）
					// The activity's copy is flipped first and then written to theApp, so both
					// hold the same value before buildTable redraws.
					this.activity.analogNaviOn = (!this.activity.analogNaviOn);
					theApp.setAnalogNavi(this.activity.analogNaviOn);
					Log.d("BmSetActivity",
							"AnalogNavi: " + theApp.getAnalogNavi());
					this.activity.buildTable();
				}

				if (status == 1) {// 导航前搜索（开关）
					this.activity.selDestOn = (!this.activity.selDestOn);
					theApp.setBmSelDest(this.activity.selDestOn);
					Log.d("BmSetActivity", "BmSelDest: " + theApp.getBmSelDest());
					this.activity.buildTable();
				}

				if (status == 2) {// 搜索地点(sercity)
					// The search city is set to MainActivity's current city before
					// BmSearchDestActivity starts, so its city search covers that city.
					BmSearchDestActivity.setSearchCity(MainActivity
							.getCityName());
					Intent i = new Intent(this.activity,
							BmSearchDestActivity.class);
					this.activity.startActivity(i);
					this.activity.overridePendingTransition(0, 0);
				}

				if (status == 3) {//离线地图
					Intent i = new Intent(this.activity,
							BmOfflineActivity.class);
					this.activity.startActivity(i);
					this.activity.overridePendingTransition(0, 0);
				}
			} catch (Exception e) {
			}
		}
	}
