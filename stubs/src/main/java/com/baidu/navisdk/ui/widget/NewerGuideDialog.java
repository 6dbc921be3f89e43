// Stand-in for com.baidu.navisdk.ui.widget.NewerGuideDialog: the SDK's first-use guide dialog
package com.baidu.navisdk.ui.widget;

import android.app.Activity;
import android.app.Dialog;


public class NewerGuideDialog extends Dialog {
    public NewerGuideDialog(Activity activity) {
        super(activity);
    }
}
