/*
 * Page-change listener for the main chat ViewPager with three tabs. Selecting a page swaps the
 * action-bar action, showing add-friend on page 1 and the empty action on pages 0 and 2, and hides
 * the keyboard. When the tab actually changes, it slides the cursor view and moves the selected
 * state between tab buttons.
 */
package cn.dorlerio.icarbox;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class TabPageChangeListener implements ViewPager.OnPageChangeListener {

	final EMChatMainActivity activity;
	/**
	 * Horizontal distance between cursor positions: the cursor width plus its offset on both
	 * sides, read once at construction; for example, width 100 and offset 20 give 140.
	 */
	int tabWidth;
	
	public TabPageChangeListener(EMChatMainActivity _activity){
		this.activity = _activity;
		tabWidth = activity.cursorWidth + activity.cursorOffset * 2;
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		try {
			switch (arg0) {
			case 0:
				activity.actionBar.removeAction(activity.addFriendAction);
				activity.actionBar.addAction(activity.emptyAction);
				activity.targetTab = arg0;
				break;
			case 1:
				activity.actionBar.removeAction(activity.emptyAction);
				activity.actionBar.addAction(activity.addFriendAction);
				activity.targetTab = arg0;
				break;
			case 2:
				activity.actionBar.removeAction(activity.addFriendAction);
				activity.actionBar.addAction(activity.emptyAction);
				activity.targetTab = arg0;
				break;
			default:
				break;
			}
			activity.hideKeyboard();
			if (activity.currentTab != activity.targetTab) {
				// Animates from the current tab's x to the target's; with tabWidth 140, moving
				// from tab 0 to tab 2 slides from 0 to 280 over 500 ms, and setFillAfter keeps the
				// cursor at the end.
				final Animation animation = new TranslateAnimation(tabWidth
						* activity.currentTab, tabWidth * activity.targetTab, 0,
						0);

				animation.setFillAfter(true);
				animation.setDuration(500);
				activity.cursorView.startAnimation(animation);

				activity.tabButtons[activity.currentTab].setSelected(false);
				activity.tabButtons[activity.targetTab].setSelected(true);
				activity.currentTab = activity.targetTab;
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

}
