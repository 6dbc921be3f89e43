/*
 * A Dialog subclass that only passes its context and theme to Dialog.
 */
package cn.dorlerio.icarbox.widget;

import android.app.Dialog;
import android.content.Context;

public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);

	}

}
