package cn.dorlerio.icarbox.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Helper panel of the speech screen; the screen declares it and sets nothing on it.
 */
public class SpeechHelperView extends View {
	public SpeechHelperView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
