/*
 * Backs the destination picker from two caller-owned lists. The count and item come from names,
 * each row shows names[i] over addrs[i] (blank when addrs is shorter), and the row at selectItem
 * is marked selected and highlighted while the others are transparent.
 */
package cn.dorlerio.icarbox.emchat.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dorlerio.icarbox.R;

import java.util.List;

/**
 * Rows of the destination picker: name over address, the selected row highlighted. The lists are
 * the picker's own, so index i of names and addresses is one place.
 */
public class DestListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<String> names;
	private List<String> addrs;
	private int selectItem = -1;

	public DestListAdapter(Context ctx, List<String> names, List<String> addrs) {
		inflater = LayoutInflater.from(ctx);
		this.names = names;
		this.addrs = addrs;
	}

	/**
	 * Only stores the index and does not call notifyDataSetChanged, so the highlight changes on
	 * the next bind.
	 */
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with a null parent, so the layout params of the row's root in XML are not
			// applied.
			convertView = inflater.inflate(R.layout.bm_sel_dest_list_item, null);
		}
		((TextView) convertView.findViewById(R.id.txtname)).setText(names.get(position));
		((TextView) convertView.findViewById(R.id.txtcity)).setText(position < addrs.size() ? addrs.get(position) : "");
		// Selection and background are set on every bind, so a recycled view drops an old
		// highlight.
		convertView.setSelected(position == selectItem);
		convertView.setBackgroundResource(position == selectItem ? R.color.bm_dest_selected : android.R.color.transparent);
		return convertView;
	}
}
