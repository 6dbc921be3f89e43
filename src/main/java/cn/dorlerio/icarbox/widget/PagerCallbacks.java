package cn.dorlerio.icarbox.widget;

import android.support.v4.view.ViewPager;

/**
 * Package-private and declares nothing beyond what ViewPager.OnPageChangeListener brings.
 */
interface PagerCallbacks extends ViewPager.OnPageChangeListener
{
}
