package cn.dorlerio.icarbox;

import android.app.Dialog;
import android.content.Context;

/**
 * Themed Dialog that also keeps a reference to the CameraActivity it was built for.
 */
class CameraSettingDialog extends Dialog {

    final CameraActivity activity;

    public CameraSettingDialog(CameraActivity activity, Context context, int theme) {
        super(context, theme);
        this.activity = activity;
    }
}
