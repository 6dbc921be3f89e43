/*
 * Builds a vertical list of rows from TableItem entries. Callers add items, then call
 * refreshItems, which inflates one row view per item into buttonsContainer and picks the top,
 * middle, bottom or single layout by position. TravelItem rows get a title, a subtitle, a chevron
 * icon and a marker image that shows which entry UserSession and theApp mark for the active table,
 * while TravelCustomItem rows host a supplied view. Each row's position is stored as its view tag
 * for the click listener classes built with this view. Calling refreshItems twice without
 * clearItems in between appends a second set of rows.
 */
package cn.dorlerio.icarbox.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorlerio.icarbox.R;
import cn.dorlerio.icarbox.helper.UserSession;
import cn.dorlerio.icarbox.theApp;

import java.util.ArrayList;
import java.util.List;

public class TravelNewTableView extends LinearLayout {
	final String tag = getClass().getSimpleName();
	private List<TableItem> items;
	private LayoutInflater inflater;
	private ImageView chevron;
	/**
	 * Session singleton whose three table flags decide which stored item the marker compares
	 * titles against.
	 */
	UserSession appConfig = UserSession.getInstance();
	private LinearLayout container;
	private LinearLayout buttonsContainer;
	/**
	 * Row counter reset to 0 at the start of each refresh; it becomes each row's tag, and the
	 * single-row case tags its row with it unchanged.
	 */
	int index = 0;
	/**
	 * Caller-set listeners; this class only stores them.
	 */
	OnTagClickListener tbvClickListener;
	OnTagLongClickListener tbvLongClickListener;
	OnTagSelectListener checkClickListener;

	public TravelNewTableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Layout editors skip inflation, so in edit mode items, inflater and both containers stay
		// null.
		if (!isInEditMode()) {
			this.items = new ArrayList<TableItem>();
			this.inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.container = (LinearLayout) inflater.inflate(
					R.layout.travellist_container, null);
			// The inflated container fills this layout; -1 is MATCH_PARENT for both sides.
			this.addView(container, new LayoutParams(-1, -1));
			this.buttonsContainer = (LinearLayout) container
					.findViewById(R.id.buttonsContainer);
		}
	}

	private void bindTravelItem(View holder, TravelItem item, int index) {
		// A badge of 0 or more turns on the marker. The first table flag equal to "1", checked in
		// first, second, third order, picks whether the title is compared with getFirst() of
		// theApp's hotel, dining or attraction item. A matching row gets travel_default and the
		// others travel_empty, and with no flag set the image is left as inflated.
		if (item.getBadge() > -1) {
			Log.e("内存存储", String.valueOf(appConfig.getHotelName()) + appConfig.getHotelPhone() + "2");
			if (appConfig.getFirstTableFlag().equals("1")) {
				if (item.getTitle().equals(theApp.getHotelItem().getFirst())) {
					((ImageView) holder.findViewById(R.id.image))
							.setBackgroundResource(R.drawable.travel_default);
				} else {
					((ImageView) holder.findViewById(R.id.image))
							.setBackgroundResource(R.drawable.travel_empty);
				}
			} else if (appConfig.getSecondTableFlag().equals("1")) {
				if (item.getTitle().equals(theApp.getDininItem().getFirst())) {
					((ImageView) holder.findViewById(R.id.image))
							.setBackgroundResource(R.drawable.travel_default);
				} else {
					((ImageView) holder.findViewById(R.id.image))
							.setBackgroundResource(R.drawable.travel_empty);
				}
			} else if (appConfig.getThirdTableFlag().equals("1")) {
				if (item.getTitle().equals(theApp.getAttractionItem().getFirst())) {
					((ImageView) holder.findViewById(R.id.image))
							.setBackgroundResource(R.drawable.travel_default);
				} else {
					((ImageView) holder.findViewById(R.id.image))
							.setBackgroundResource(R.drawable.travel_empty);
				}
			}

		}

		// A null subtitle hides the subtitle view with GONE; otherwise the text is shown in grey.
		if (item.getSubtitle() != null) {
			((TextView) holder.findViewById(R.id.subtitle)).setText(item
					.getSubtitle());
			((TextView) holder.findViewById(R.id.subtitle))
					.setTextColor(Color.parseColor("#999999"));// 设置副标题文字颜色
		} else {
			((TextView) holder.findViewById(R.id.subtitle))
					.setVisibility(View.GONE);
		}
		((TextView) holder.findViewById(R.id.title)).setText(item.getTitle()); // 切换后主标题显示

		// Applied only when titleColor is set above its -1 default.
		if (item.getTitleColor() > -1) {
			((TextView) holder.findViewById(R.id.title)).setTextColor(item
					.getTitleColor());
		}
		// The row position goes on the row view, the same view that receives the click listeners
		// below.
		holder.setTag(index);
		// Rows that are not ready get no click listeners and have their chevron removed with GONE.
		if (item.isReady()) {
			holder.setOnClickListener(new LoggingItemClickListener(this)); // 短点击切换
			holder.setOnLongClickListener(new ItemLongClickListener2(this)); // 长点击切换
		} else {
			((ImageView) holder.findViewById(R.id.chevron))
					.setVisibility(View.GONE);

		}
	}

	private void bindCustomItem(View holder, TravelCustomItem item, int index) {
		if (item.getCustomView() != null) {
			LinearLayout itemContainer = (LinearLayout) holder
					.findViewById(R.id.itemContainer);
			// Emptying the container first leaves the item's view as its only child.
			itemContainer.removeAllViews();
			// The custom view must not already have a parent, or addView throws
			// IllegalStateException, so one item cannot be bound into two rows.
			itemContainer.addView(item.getCustomView());
			if (item.isReady()) {
				// For custom rows the position tag and click listener go on itemContainer, not on
				// the row itself.
				itemContainer.setTag(index);
				itemContainer.setOnClickListener(new ItemClickListener2(this)); // 点击查看镶嵌页面
			}
		}
	}

	/**
	 * Other TableItem types get no binding beyond what refreshItems sets up.
	 */
	private void bindItem(View holder, TableItem item, int index) {
		if (item instanceof TravelItem)
			bindTravelItem(holder, (TravelItem) item, index);
		else if (item instanceof TravelCustomItem)
			bindCustomItem(holder, (TravelCustomItem) item, index);
	}

	public void refreshItems() {
		index = 0;
		// Two or more items use the top, middle and bottom layouts, exactly one item uses the
		// single layout, and an empty list adds nothing.
		if (items.size() > 1) {
			for (TableItem item : items) {
				View holder = null;
				// With three items, index 0 gets top, 1 gets middle and 2 (size - 1) gets bottom;
				// with two items there is no middle row.
				if (index == 0)
					holder = inflater.inflate(R.layout.travellist_item_top,
							null);
				else if (index == items.size() - 1)
					holder = inflater.inflate(R.layout.travellist_item_bottom,
							null);
				else
					holder = inflater.inflate(R.layout.travellist_item_middle,
							null);

				// A failure while setting up the chevron is printed and skipped; the row is still
				// bound and added.
				try {
					if (item instanceof TravelItem) {
						chevron = ((ImageView) holder
								.findViewById(R.id.chevron));

						// A hidden chevron stays INVISIBLE; otherwise an icon above 0 replaces the
						// layout's default image.
						if (!((TravelItem) item).isChevronVisible()) {

							chevron.setVisibility(View.INVISIBLE);
						} else {
							int icon = ((TravelItem) item).getIconRes();
							if (icon > 0) {
								chevron.setImageResource(icon);
							}
						}
						Log.e("m_nIndexController", String.valueOf(index));

						// bindTravelItem sets this same tag again.
						holder.setTag(index);// logo里面的Button
						// 保存Row值
						chevron.setTag(index);
						// The chevron handler gets the row view as well as the chevron, which
						// carries the same position tag.
						chevron.setOnClickListener(new TagClickListener(this, holder));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				bindItem(holder, item, index);
				// This runs after bindItem, so it overrides the clickable flag that
				// setOnClickListener turns on.
				holder.setClickable(item.isReady());
				buttonsContainer.addView(holder);
				index++;
			}
		} else if (items.size() == 1) {
			View holder = null;
			holder = inflater.inflate(R.layout.travellist_item_single, null); // 单个条目切换
			TableItem item = items.get(0);

			try {
				if (item instanceof TravelItem) {
					ImageView chevron = ((ImageView) holder.findViewById(R.id.chevron));

					if (!((TravelItem) item).isChevronVisible()) {

						chevron.setVisibility(View.INVISIBLE); // 当前小条目 是否显示
					} else {
						int icon = ((TravelItem) item).getIconRes();
						if (icon > 0) {
							chevron.setImageResource(icon); // 小条目logo图片
						}
					}
					// index is still 0 from the reset above, so the single row is tagged 0.
					holder.setTag(index);
					Log.d(tag,
							holder.getTag().toString() + "目标ID");
					// 保存Row值
					chevron.setTag(index);
					// logo 和 图片条目 点击切换
					chevron.setOnClickListener(new DebugTagClickListener(this, holder));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			bindItem(holder, item, index);

			holder.setClickable(item.isReady());
			buttonsContainer.addView(holder);

		}
	}

	/**
	 * Only TravelItem entries can be added here; the row appears after the next refreshItems.
	 */
	public void addItem(TravelItem item) {
		items.add(item);
	}

	/**
	 * Removes both the data and the rows that refreshItems already added.
	 */
	public void clearItems() {
		items.clear();
		buttonsContainer.removeAllViews();
	}

	/**
	 * Counts the items added, whether or not they have been rendered yet.
	 */
	public int getCount() {
		return items.size();
	}

	public void setOnTbvClickListener(OnTagClickListener tbvClickListener) {
		this.tbvClickListener = tbvClickListener;
	}

	public void setOnTbvLongClickListener(OnTagLongClickListener tbvLongClickListener) {
		this.tbvLongClickListener = tbvLongClickListener;
	}

	public void setOncheckClickListener(OnTagSelectListener checkClickListener) {
		this.checkClickListener = checkClickListener;
	}

}
