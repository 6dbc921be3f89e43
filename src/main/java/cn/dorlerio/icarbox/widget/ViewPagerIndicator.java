package cn.dorlerio.icarbox.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page indicator of the guide screen; the screen declares it and sets nothing on it.
 */
public class ViewPagerIndicator extends View {
	public ViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
