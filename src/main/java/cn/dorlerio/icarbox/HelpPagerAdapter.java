/*
 * Supplies help pages to a ViewPager, one ImageView per page, each with its background set from
 * the activity's imageIds entry at the same position. setImageViews must be called before the
 * pager asks for getCount, since the array length sets the page count. Every position below that
 * length must also exist in imageIds.
 */
package cn.dorlerio.icarbox;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

public class HelpPagerAdapter extends PagerAdapter {
	 
	private ImageView[] imageViews;
	final HelpActivity activity;

	public HelpPagerAdapter(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return imageViews.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// 根据位置index添加view
		imageViews[position] = new ImageView(activity);
		imageViews[position].setBackgroundResource(activity.imageIds[position]);
		((ViewPager) container).addView(imageViews[position], 0);
		return imageViews[position];
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		// 移除位置index的view
		((ViewPager) container).removeView(imageViews[position]);
		imageViews[position] = null;
	}
	
  public void setImageViews(ImageView[] imageViews){
  	this.imageViews = imageViews;
	 
  }
  
}
