// Stand-in for com.baidu.navisdk.ui.widget.BNDialog: the SDK's two-button dialog (stand-in, a plain AlertDialog)
package com.baidu.navisdk.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;


public class BNDialog extends AlertDialog {
    public interface OnNaviClickListener {
        void onClick();
    }

    public BNDialog(Activity activity) {
        super(activity);
    }

    public BNDialog enableBackKey(boolean enable) {
        setCancelable(enable);
        return this;
    }

    public BNDialog setTitleText(String title) {
        setTitle(title);
        return this;
    }

    public BNDialog setContentMessage(String message) {
        setMessage(message);
        return this;
    }

    public BNDialog setFirstBtnText(String text) {
        setButton(BUTTON_POSITIVE, text, (DialogInterface.OnClickListener) null);
        return this;
    }

    public BNDialog setSecondBtnText(String text) {
        setButton(BUTTON_NEGATIVE, text, (DialogInterface.OnClickListener) null);
        return this;
    }

    public BNDialog setOnFirstBtnClickListener(OnNaviClickListener listener) {
        return setListener(BUTTON_POSITIVE, listener);
    }

    public BNDialog setOnSecondBtnClickListener(OnNaviClickListener listener) {
        return setListener(BUTTON_NEGATIVE, listener);
    }

    private BNDialog setListener(int which, final OnNaviClickListener listener) {
        CharSequence text = getButton(which) != null ? getButton(which).getText() : "";
        setButton(which, text, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int w) {
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        return this;
    }
}
