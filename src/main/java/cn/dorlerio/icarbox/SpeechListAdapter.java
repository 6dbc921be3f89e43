/*
 * Backs an expandable list where each group row shows an item's title, subtitle and icon, and its
 * single child row shows that item's contents. Rows are recycled through view holders kept as view
 * tags. Each group layout gets a click listener that toggles expansion through expandedStates.
 * getItems returns the live list, so changes made through it change the groups shown.
 */
package cn.dorlerio.icarbox;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import cn.dorlerio.icarbox.widget.TitleWithImageGroup;

public class SpeechListAdapter extends BaseExpandableListAdapter {
	private final String tag = "SpeechListAdapter";
	
	private Context context = null;
	private LayoutInflater inflater = null;
	/**
	 * One entry per group, indexed by group position; the same item also feeds that group's child
	 * row.
	 */
	private List<TitleWithImageGroup> items = new ArrayList<TitleWithImageGroup>();
	
	/**
	 * Expanded flag per group position, read and flipped by GroupClickListener. The constructor
	 * seeds five false entries, so only positions 0 to 4 have a flag at construction.
	 */
	Vector<Boolean> expandedStates = new Vector<Boolean>();
	
	/**
	 * Exposed through getGroupChildren; the row methods here read items instead.
	 */
	@SuppressLint("UseSparseArrays")
	private Map<Integer, List<TitleWithImageGroup>> groupChildren = 
			new HashMap<Integer, List<TitleWithImageGroup>>();
	
	public SpeechListAdapter(Context ctx) {
		super();
		
		try {
			this.context = ctx;			
			this.inflater = LayoutInflater.from(this.context);
			
			for (int i = 0; i < 5; i++) {
				this.expandedStates.add(false);
			}
		}
		catch (Exception e) {
			
		}
	}
	
	/**
	 * Throws IndexOutOfBoundsException for a position outside items; both row builders call it.
	 */
	public TitleWithImageGroup getItem(int position) {
		return items.get(position);
	}
	
	public List<TitleWithImageGroup> getItems() {
		return this.items;
	}
	
	public Map<Integer, List<TitleWithImageGroup>> getGroupChildren() {
		return this.groupChildren;
	}

	/**
	 * Every child resolves to its group's item because each group has exactly one child, so
	 * childPosition is not used.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return this.items.get(groupPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder = null;
		
		// A reused child row already holds its ChildViewHolder as its tag. Otherwise the child
		// layout is inflated without a parent, and a new holder is attached as the tag.
		if (convertView != null) {
			holder = (ChildViewHolder) convertView.getTag();
		} else {
			convertView = this.inflater.inflate(R.layout.speech_list_child, null);
			holder = new ChildViewHolder(this);
			holder.text = (TextView) convertView.findViewById(R.id.txtText);
			convertView.setTag(holder);
		}
		
		TitleWithImageGroup item = this.getItem(groupPosition);
		
		if (item != null) {
			holder.text.setText(item.getContents());
		}
		
		return convertView;
	}

	/**
	 * Fixed at one, so every expanded group shows a single row with the item's contents.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.getItem(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this.items.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * The tag and click listener are rebound on every call, because a reused row may now stand for
	 * a different position.
	 */
	@TargetApi(14)
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder holder = null;
		
		if (convertView != null) {
			holder = (GroupViewHolder) convertView.getTag();
		} else {
			convertView = this.inflater.inflate(R.layout.speech_list_group, null);
			holder = new GroupViewHolder(this);
			holder.title = (TextView) convertView.findViewById(R.id.txtText1);
			holder.subtitle = (TextView) convertView.findViewById(R.id.txtText2);
			holder.description = (TextView) convertView.findViewById(R.id.txtDesc);
			holder.icon = (ImageView) convertView.findViewById(R.id.imgGroup);
			holder.indicator = (ImageView) convertView.findViewById(R.id.imgIndicator);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.layGroup);
			
			convertView.setTag(holder);
		}
		
		// GroupClickListener reads this position tag to choose the group to toggle, and it casts
		// parent to ExpandableListView.
		holder.layout.setTag(groupPosition);
		holder.layout.setOnClickListener(new GroupClickListener(this, parent));
		
		TitleWithImageGroup item = this.getItem(groupPosition);
		
		if (item != null) {
			holder.title.setText(item.getTitle());
			holder.subtitle.setText(item.getSubtitle());
			// The description is always cleared, dropping any text left from a reused row.
			holder.description.setText("");
			holder.icon.setImageResource(item.getImageResource());
			// Group type 2 gives a white row and type 1 a light grey one; any other style keeps the
			// recycled row's background.
			if (item.getGroupType() == 2) {
				holder.layout.setBackgroundColor(Color.parseColor("#ffffff"));
			} else if (item.getGroupType() == 1) {
				holder.layout.setBackgroundColor(Color.parseColor("#f2f3f5"));
			}
			
			// A positive image position is an indicator image, shown centred at group height; 0
			// shows an up or down arrow by expansion state; -1 hides the indicator.
			if (item.getImagePosition() > 0) {
				// The pixel dimension is truncated to int. The indicator gets wrap-content width
				// and the full group height, so CENTER places the image mid-row.
				int layHeight = (int) this.context.getResources().getDimension(
						R.dimen.speech_list_group_height);
				
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, 
						layHeight);
				
				holder.indicator.setImageResource(item.getImagePosition());
				holder.indicator.setScaleType(ImageView.ScaleType.CENTER);
				holder.indicator.setLayoutParams(params);											
			} else if (item.getImagePosition() == 0) {
				if (isExpanded == true) { 
					holder.indicator.setImageResource(R.drawable.ic_speech_arrow_up);
				}
				else {
					holder.indicator.setImageResource(R.drawable.ic_speech_arrow_down);
				}
			} else if (item.getImagePosition() == -1) {
				holder.indicator.setVisibility(View.INVISIBLE);
			}
		}
		
		return convertView;
	}

	/**
	 * Reported stable, with ids equal to group and child positions.
	 */
	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
