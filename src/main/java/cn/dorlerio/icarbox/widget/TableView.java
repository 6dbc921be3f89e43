package cn.dorlerio.icarbox.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorlerio.icarbox.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Rows appear in the order items were added. The index stored as each row's tag points both into
 * items and into buttonsContainer's children, so the two must stay in step.
 */
public class TableView extends LinearLayout {
	//Inflaters and views
	private LayoutInflater inflater;
	private LinearLayout listContainer;
	private LinearLayout buttonsContainer;

	//Listeners
	OnItemClickListener tableClickListener;
	OnItemLongClickListener tableLongClickListener;

	//Arraylists holding our items
	private List<Checkable> items;

	//Utilities variables
	final String className = getClass().getSimpleName();
	private int currentIndex = 0;

	@SuppressWarnings("deprecation")
	public TableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// In edit mode the list and containers stay null, so adding or populating there throws
		// NullPointerException.
		if (!isInEditMode()) {
			items = new ArrayList<Checkable>();

			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			//Inflate list_container xml
			listContainer = (LinearLayout) inflater.inflate(
					R.layout.list_container, null);
			addView(listContainer, new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT));
			buttonsContainer = (LinearLayout) listContainer
					.findViewById(R.id.buttonsContainer);
		}
	}
	/**
	 * Binds the information from an TravelItem object into the view.
	 * @param view
	 * @param item
	 * @param position
	 */
	private void bindArrowItem(View view, TravelItem item, int position) {
		//Set image
		if (item.getBadge() > -1) {
			((ImageView) view.findViewById(R.id.image)).setBackgroundResource(item.getBadge());
		}
		//Set subtitle
		if (item.getSubtitle() != null) {
			((TextView) view.findViewById(R.id.subtitle)).setText(item.getSubtitle());
			((TextView) view.findViewById(R.id.subtitle)).setTextColor(Color.parseColor("#999999"));
		} else {
			((TextView) view.findViewById(R.id.subtitle)).setVisibility(View.GONE);
		}
		//Set title
		((TextView) view.findViewById(R.id.title)).setText(item.getTitle());
		if(item.getTitleColor() > -1) {
			((TextView) view.findViewById(R.id.title)).setTextColor(item.getTitleColor());
		}
		//Set tag
		view.setTag(position);
		//Set clicklisterners
		if (item.isReady()) {
			// Only ready items get listeners; these read the position tag set above.
			view.setOnClickListener(new ItemClickListener(this));
			view.setOnLongClickListener(new ItemLongClickListener(this));
		} else {
			//Remove the chevron
			((ImageView) view.findViewById(R.id.chevron)).setVisibility(View.GONE);
		}
	}

	private void bindCustomItem(View view, TravelCustomItem customItem, int position) {
		//check to make sure a customView was added
		if (customItem.getCustomView() != null) {
			LinearLayout customContainer = (LinearLayout) view.findViewById(R.id.itemContainer);
			//Remove all previous views
			customContainer.removeAllViews();
			//Add CustomView
			customContainer.addView(customItem.getCustomView());
			//Set onclick listener
			if (customItem.isReady()) {
				// The tag goes on the inner container; ItemClickForwarder reports that index.
				customContainer.setTag(position);
				customContainer.setOnClickListener(new ItemClickForwarder(this));
			}
		}
	}

	/**
	 * The position comes from currentIndex, which populateItems keeps equal to the item's index
	 * while binding.
	 */
	private void bindItem(View view, Checkable item, int i) {
		if (item instanceof TravelItem) {
			bindArrowItem(view, (TravelItem)item, currentIndex);
		} else if (item instanceof TravelCustomItem) {
			bindCustomItem(view, (TravelCustomItem)item, currentIndex);
		}
	}

	//Inflate the items into the view.
	public void populateItems() {
		// Existing rows are not removed first, so a second call appends every item again;
		// clearItems resets both list and rows.
		View view = null;
		Checkable item;
		//Reset the currentIndex
		currentIndex = 0;
		//If more than one item
		if (items.size() > 1) {
			for (Iterator<Checkable> it = items.iterator(); it.hasNext();) {
				//Grab the item from the ArrayList
				item = it.next();
				//Inflate either the top, bottom or middle item.
				if (currentIndex == 0) {
					view = inflater.inflate(R.layout.list_item_top, null);
				} else if (currentIndex == items.size() - 1) {
					view = inflater.inflate(R.layout.list_item_bottom, null);
				} else {
					view = inflater.inflate(R.layout.list_item_middle, null);
				}
				//This try is if we have a custom itemview in it.
				try {
					if (item instanceof TravelItem) {
						//Check if chevron is set
						final ImageView chevron = (ImageView) view.findViewById(R.id.chevron);
						//If chevron is set visible 
						if (((TravelItem)item).isChevronVisible()) {
							//Check for a custom one
							final int chevronReference = ((TravelItem)item).getIconRes();
							// A resource id of 0 or less keeps the layout's default chevron.
							if (chevronReference > 0) {
								chevron.setImageResource(chevronReference);
							}
						} else {
							// INVISIBLE rather than GONE, so the chevron still takes its space in
							// the row.
							chevron.setVisibility(View.INVISIBLE);
						}
					}
				} catch (Exception e) {
					//Should not be any exceptions really
					e.printStackTrace();
				}
				//Bind the current item to the current view
				bindItem(view, item, currentIndex);
				//Set clickable if item is ready
				view.setClickable(item.isReady());
				//Add the current view to the buttonsContainer at end
				buttonsContainer.addView(view);
				//increase the current index
				currentIndex++;
			}
		//If only one item
		} else if (items.size() == 1) {
			//Inflate single layout
			view = inflater.inflate(R.layout.list_item_single, null);
			//Get the only item in the items ArrayList
			item = items.get(0);
			//Try to set chevron reference
			try {
				if (item instanceof TravelItem) {
					final ImageView chevron = (ImageView) view.findViewById(R.id.chevron);
					if (((TravelItem)item).isChevronVisible()) {
						final int chevronReference = ((TravelItem)item).getIconRes();
						if (chevronReference > 0) {
							chevron.setImageResource(chevronReference);
						}
					} else {
						chevron.setVisibility(View.INVISIBLE);
					}
				}
			} catch (Exception e) {
				//Should not be any exceptions really
				e.printStackTrace();
			}
			//Bind the current item to the current view
			bindItem(view, item, currentIndex);
			//Set clickable if item is ready
			view.setClickable(item.isReady());
			//Add the current view to the buttonsContainer
			buttonsContainer.addView(view);
		}
	}

	/**
	 * Adds an arrow item to the "items" ArrayList.
	 * @param item
	 */
	public void addArrowItem(TravelItem item) {
		//Add to the ArrayList
		items.add(item);
	}

	public void addCustomItem(TravelCustomItem item) {
		items.add(item);
	}
	/**
	 * Clearing both together keeps tags and child indexes aligned for the next populateItems.
	 */
	public void clearItems() {
		items.clear();
		buttonsContainer.removeAllViews();
	}
	/**
	 * Returns the number of items in the table
	 * @return
	 */
	public int getCount() {
		return items.size();
	}
	
	/**
	 * This is were the normal items forward the on click information too.
	 * @param onItemListener
	 */
	public void setOnTbvClickListener(OnItemClickListener onItemListener) {
		tableClickListener = onItemListener;
	}
	/**
	 * This is were the normal items forward the on long click information
	 * @param onLongItemListener
	 */
	public void setOnTbvLongClickListener(OnItemLongClickListener onLongItemListener) {
		tableLongClickListener = onLongItemListener;
	}
}
