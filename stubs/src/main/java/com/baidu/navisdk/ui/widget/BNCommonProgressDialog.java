// Stand-in for com.baidu.navisdk.ui.widget.BNCommonProgressDialog: the SDK's progress dialog (a plain ProgressDialog)
package com.baidu.navisdk.ui.widget;

import android.app.Activity;
import android.app.ProgressDialog;


public class BNCommonProgressDialog extends ProgressDialog {
    public BNCommonProgressDialog(Activity activity) {
        super(activity);
    }

    public BNCommonProgressDialog setMessage(String message) {
        super.setMessage(message);
        return this;
    }
}
