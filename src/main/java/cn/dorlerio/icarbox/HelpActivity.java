/*
 * Static instruction pager. onCreate loads the layout, fills a ViewPager with a HelpPagerAdapter
 * and starts it on the first page. It also registers this activity as the page listener, but its
 * three callbacks do nothing.
 */
package cn.dorlerio.icarbox;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.widget.ImageView;

import cn.dorlerio.icarbox.base.StackActivity;

public class HelpActivity extends StackActivity implements
		android.support.v4.view.ViewPager.OnPageChangeListener {
	private ViewPager viewPager;
	int[] imageIds;
	private ImageView[] dots;

	@Override
	public void onPageSelected(int value) {

	}

	@Override
	public void onPageScrolled(int page, float offset, int offsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int value) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature has to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_help);

		viewPager = (ViewPager) findViewById(R.id.instructions);
		imageIds = new int[] { R.drawable.instruction_one,
				R.drawable.instruction_two, R.drawable.instruction_three,
				R.drawable.instruction_four, R.drawable.instruction_five,
				R.drawable.instruction_six, R.drawable.instruction_seven,
				R.drawable.instruction_eight, R.drawable.instruction_nine,
				R.drawable.instruction_ten };

		// One slot per instruction image, ten in all. The slots are created empty, and this same
		// array is handed to the adapter.
		dots = new ImageView[imageIds.length];
		HelpPagerAdapter adapter = new HelpPagerAdapter(HelpActivity.this);
		adapter.setImageViews(dots);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
		viewPager.setCurrentItem(0);

	}
}
