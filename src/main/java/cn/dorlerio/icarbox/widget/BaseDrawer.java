package cn.dorlerio.icarbox.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.Scroller;

/**
 * Side drawer of the main screen: the screen's content slides to the right and uncovers the menu
 * beneath it (scrollX 0 closed, -scrollRange open). While open, a cover over the content closes
 * the drawer on a tap and lets a drag move it.
 */
public class BaseDrawer extends FrameLayout {
	protected final Activity activity;
	View contentView;
	HorizontalScrollView scrollView;
	Scroller scroller;
	int scrollRange;
	int scrollDuration = 300;
	GestureHandler touchHandler;
	private ClickableScrollChild contentCover;

	public BaseDrawer(Activity activity) {
		super(activity);
		this.activity = activity;
		this.scroller = new Scroller(activity);
		this.touchHandler = new ScrollGestureHandler(this);
	}

	/** Moves the activity's content into the drawer; the menu is on the left (side 0). */
	public void initDrawer(int side) {
		if (contentView != null) {
			return;
		}
		ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
		View screen = root.getChildAt(0);
		root.removeView(screen);
		scrollRange = getResources().getDisplayMetrics().widthPixels * 4 / 5;
		scrollView = new HorizontalScrollView(activity);
		scrollView.setFillViewport(true);
		addView(scrollView, new LayoutParams(scrollRange, LayoutParams.MATCH_PARENT));
		FrameLayout content = new FrameLayout(activity);
		content.addView(screen);
		contentCover = new ClickableScrollChild(this, activity);
		contentCover.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeDrawer();
			}
		});
		contentCover.setVisibility(View.GONE);
		content.addView(contentCover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		contentView = content;
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		root.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Puts the menu layout into the drawer and opens it. */
	public View inflateMenu(int layoutRes) {
		View menu = LayoutInflater.from(activity).inflate(layoutRes, scrollView, false);
		scrollView.removeAllViews();
		scrollView.addView(menu);
		slideTo(-scrollRange);
		contentCover.setVisibility(View.VISIBLE);
		return menu;
	}

	public void closeDrawer() {
		if (contentView != null) {
			slideTo(0);
		}
	}

	public boolean isDrawerOpen() {
		return contentView != null && contentView.getScrollX() != 0;
	}

	private void slideTo(int x) {
		int from = contentView.getScrollX();
		scroller.startScroll(from, 0, x - from, 0, scrollDuration);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			contentView.scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
		} else if (contentCover != null) {
			contentCover.setVisibility(contentView.getScrollX() != 0 ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return touchHandler.handleTouch(event);
	}
}
