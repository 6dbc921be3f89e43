/*
 * List adapter that shows each named photo group as a row with a title and a grid of its items.
 * The row height is sized for four photos per grid row. Each getView call attaches a new
 * ImageAdapter and PhotoItemClickListener for that row's group, so tapping a photo opens it by
 * group and item index.
 */
package cn.dorlerio.icarbox.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import cn.dorlerio.icarbox.R;
import cn.dorlerio.icarbox.utils.NamedStringList;

import java.util.List;

public class TimeListAdapter extends BaseAdapter {

	List<NamedStringList> photoGroups;
	Context context;
	private LayoutInflater inflater;

	public TimeListAdapter(List<NamedStringList> photoGroups, Context context) {
		this.photoGroups = photoGroups;
		this.context = context;

		inflater = LayoutInflater.from(this.context);
	}

	/**
	 * Rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, then 5.
	 */
	public int dpToPx(float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}

	@Override
	public int getCount() {
		return photoGroups.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the group object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			convertView = inflater.inflate(R.layout.time_list_item, null);

		}

		// Four photos per row
		int row = (photoGroups.get(position).getItems().size() / 4) + 1;
		// Gives the ceiling of size/4: 5 items give 5/4 + 1 = 2 rows, 8 items give 3 - 1 = 2 rows,
		// and 0 items give 0 rows.
		if (photoGroups.get(position).getItems().size() % 4 == 0) {
			row = row - 1;

		}
		// 85 dp per grid row plus 35 dp for the title: 2 rows give 205 dp.
		convertView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				dpToPx(row * 85 + 35)));

		TextView title = (TextView) convertView.findViewById(R.id.date_text);
		title.setText(photoGroups.get(position).getTitle());

		GridView gridview = (GridView) convertView.findViewById(R.id.photos);

		gridview.setAdapter(new ImageAdapter(photoGroups.get(position)
				.getItems(), context));
		gridview.setOnItemClickListener(new PhotoItemClickListener(this,
				position));

		return convertView;

	}

}
