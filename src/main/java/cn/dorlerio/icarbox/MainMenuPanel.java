package cn.dorlerio.icarbox;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * The main screen's menu pages, shown by a ViewPager. getPages is the page list itself.
 */
class MainMenuPanel extends PagerAdapter {

	private final List<View> pages;

	MainMenuPanel(List<View> pages) {
		this.pages = pages;
	}

	public List<View> getPages() {
		return pages;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(pages.get(position), 0);
		return pages.get(position);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pages.get(position));
	}
}
