package cn.dorlerio.icarbox.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page indicator: one dot per page of its ViewPager, the current one lit. The guide screen only
 * declares it; the main screen pages its menu through setCurrentItem.
 */
public class ViewPagerIndicator extends View {
	private ViewPager viewPager;
	private int current = 0;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		invalidate();
	}

	public void setCurrentItem(int item) {
		current = item;
		if (viewPager != null) {
			viewPager.setCurrentItem(item);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = (viewPager == null || viewPager.getAdapter() == null) ? 0 : viewPager.getAdapter().getCount();
		float radius = getHeight() / 4f;
		float left = getWidth() / 2f - (count - 1) * radius * 2;
		for (int i = 0; i < count; i++) {
			paint.setColor(i == current ? 0xFFFFFFFF : 0xFF78909C);
			canvas.drawCircle(left + i * radius * 4, getHeight() / 2f, radius, paint);
		}
	}
}
