/*
 * Handles a tap in one group's photo grid: position selects the group and index selects the item.
 * That item's string is passed as the "url" extra to TimePhotoActivity.
 */
package cn.dorlerio.icarbox.widget;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.dorlerio.icarbox.TimePhotoActivity;

class PhotoItemClickListener implements AdapterView.OnItemClickListener {
	final TimeListAdapter adapter;
	private final int position;

	PhotoItemClickListener(TimeListAdapter flowLayout, int position) {
		adapter = flowLayout;
		this.position = position;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int index, long id) {
		Intent intent;

		intent = new Intent(adapter.context, TimePhotoActivity.class);
		intent.putExtra("url", adapter.photoGroups.get(position).getItems()
				.get(index));
		adapter.context.startActivity(intent);
	}
}
