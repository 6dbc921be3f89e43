/*
 * Maps each string to a drawable resource by name at bind time and shows it in a grid cell.
 */
package cn.dorlerio.icarbox.emchat.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import cn.dorlerio.icarbox.R;

import java.util.List;

/**
 * The emoji grid: each item is a drawable name (a SmileUtils field name), or "delete_expression"
 * for the delete key.
 */
public class EmojiAdapter extends ArrayAdapter<String> {

	public EmojiAdapter(Context context, int textViewResourceId, List<String> objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.emchat_row_expression, parent, false);
		}
		ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_expression);
		String filename = getItem(position);
		// getIdentifier returns 0 for a name with no drawable, and setImageResource(0) leaves the
		// cell empty. The lookup repeats on every bind.
		int resId = getContext().getResources().getIdentifier(filename, "drawable", getContext().getPackageName());
		imageView.setImageResource(resId);
		return convertView;
	}
}
