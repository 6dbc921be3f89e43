/*
 * Closes the edit screen without a transition animation when cancel is pressed; any exception from
 * finishing is dropped.
 */
package cn.dorlerio.icarbox;

import android.view.View;

/**
 * 取消按钮点击监听器
 */
class ModifyCancelClickListener implements View.OnClickListener {
    final TravelModifyActivity activity;
    ModifyCancelClickListener(TravelModifyActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        try {
            activity.finish();
            activity.overridePendingTransition(0, 0);
        } catch (Exception e) {
        }
    }
}
