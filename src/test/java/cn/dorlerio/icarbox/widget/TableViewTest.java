/*
 * One test fills a TableView with three arrow items and sets click and long-click listeners that
 * record the row position. It then checks that clicking row 1 and long-clicking row 2 of
 * buttonsContainer reach the listeners with those positions.
 */
package cn.dorlerio.icarbox.widget;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.view.ViewGroup;

import cn.dorlerio.icarbox.R;

@RunWith(RobolectricTestRunner.class)
public class TableViewTest {

	@Test
	public void rowClickAndLongClickReachTheListeners() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<String> received = new ArrayList<String>();
		TableView table = new TableView(activity, null);
		table.addArrowItem(new TravelItem("蓝牙设置"));
		table.addArrowItem(new TravelItem("帮助"));
		table.addArrowItem(new TravelItem("关于"));
		// Row views exist only after populateItems, so the listeners and the row count follow it.
		table.populateItems();
		table.setOnTbvClickListener(new OnItemClickListener() {
			public void onClick(int position) {
				received.add("click " + position);
			}
		});
		table.setOnTbvLongClickListener(new OnItemLongClickListener() {
			public void onItemLongClick(int position) {
				received.add("long " + position);
			}
		});

		ViewGroup rows = (ViewGroup) table.findViewById(R.id.buttonsContainer);
		// One child per item: three items give three rows.
		assertEquals(3, rows.getChildCount());
		rows.getChildAt(1).performClick();
		rows.getChildAt(2).performLongClick();
		// Positions are zero-based: the second row gives 1, the third 2.
		assertEquals("[click 1, long 2]", received.toString());
	}
}
