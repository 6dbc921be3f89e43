package cn.dorlerio.icarbox.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListHeightUtils {
	/**
	 * 增加ExpandableListView的高度，加上展开组所有子项的高度
	 */
	public static void growExpandableListHeight(ExpandableListView listView, int groupPosition) {
		ExpandableListAdapter adapter = listView.getExpandableListAdapter();
		if (adapter != null) {
			View groupItem = adapter.getChildView(groupPosition, 0, true, null, listView);
			// measure(0, 0) is UNSPECIFIED in both directions, giving the item's natural size.
			groupItem.measure(0, 0);

			int groupItemsHeight = 0;
			for (int i = 0; i < adapter.getChildrenCount(groupPosition); i++) {
				groupItemsHeight += groupItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			int height = groupItemsHeight + params.height;
			params.height = height;
			// params.height最后得到整个ExpandListView的高度
			listView.setLayoutParams(params);
		}
	}
    
	//根据内容动态修改listView的高度
	public static void fitListViewToContent(ListView lv) {
		ListAdapter listAdapter = lv.getAdapter();
		if (listAdapter != null) {
			// 获取listview的总高度
			int totalHeight = 0;
			for (int i = 0; i < listAdapter.getCount(); i++) {
				View listItem = listAdapter.getView(i, null, lv);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = lv.getLayoutParams();
			// n items have n-1 dividers: 3 items of 50 px with 2 px dividers give 154. With no
			// items the result is minus one divider height.
			int height = totalHeight + (lv.getDividerHeight() * (listAdapter.getCount() - 1));
			params.height = height;
			// setMargins(left, top, right, bottom)
			((ViewGroup.MarginLayoutParams) params).setMargins(0, 0, 0, 0);
			lv.setLayoutParams(params);
		}
	}

	/**
	 * 缩小ExpandableListView的高度，减去收起组所有子项的高度
	 */
	public static void shrinkExpandableListHeight(ExpandableListView listView, int groupPosition) {
		ExpandableListAdapter adapter = listView.getExpandableListAdapter();
		if (adapter != null) {
			View groupItem = adapter.getChildView(groupPosition, 0, true, null, listView);
			groupItem.measure(0, 0);

			int groupItemsHeight = 0;
			for (int i = 0; i < adapter.getChildrenCount(groupPosition); i++) {
				groupItemsHeight += groupItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();

			int height = params.height - groupItemsHeight;
			params.height = height;
			listView.setLayoutParams(params);
		}
	}
	
	
}
