/*
 * Confirm button handler that runs TravelModifyActivity.ok(), the same step that ModifyHandler
 * runs for voice code 1051 or 1071, depending on tone play mode.
 */
package cn.dorlerio.icarbox;

import android.view.View;

/**
 * 确定按钮点击监听器
 */
class ModifyOkClickListener implements View.OnClickListener {

    final TravelModifyActivity activity;
    ModifyOkClickListener(TravelModifyActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.ok();
    }
}
