// Stand-in for com.baidu.navisdk.ui.widget.BNDialog: the SDK's two-button dialog (a plain AlertDialog)
package com.baidu.navisdk.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class BNDialog extends AlertDialog {
    public interface OnNaviClickListener {
        void onClick();
    }

    private CharSequence mFirstBtnText = "";
    private CharSequence mSecondBtnText = "";
    private OnNaviClickListener mFirstListener;
    private OnNaviClickListener mSecondListener;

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
        mFirstBtnText = text;
        return setButtons();
    }

    public BNDialog setSecondBtnText(String text) {
        mSecondBtnText = text;
        return setButtons();
    }

    public BNDialog setOnFirstBtnClickListener(OnNaviClickListener listener) {
        mFirstListener = listener;
        return setButtons();
    }

    public BNDialog setOnSecondBtnClickListener(OnNaviClickListener listener) {
        mSecondListener = listener;
        return setButtons();
    }

    private BNDialog setButtons() {
        DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                OnNaviClickListener listener = which == BUTTON_POSITIVE ? mFirstListener : mSecondListener;
                if (listener != null) {
                    listener.onClick();
                }
            }
        };
        if (mFirstBtnText.length() > 0) {
            setButton(BUTTON_POSITIVE, mFirstBtnText, click);
        }
        if (mSecondBtnText.length() > 0) {
            setButton(BUTTON_NEGATIVE, mSecondBtnText, click);
        }
        return this;
    }
}
