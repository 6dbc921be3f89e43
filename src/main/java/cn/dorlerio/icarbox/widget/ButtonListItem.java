package cn.dorlerio.icarbox.widget;

/**
 * A group or child row of ButtonListAdapter: name, description, icon and indicator images.
 */
public class ButtonListItem {
	private String name;
	private String description = "";
	private int iconId;
	private int indicatorId;

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public int getIconId() {
		return iconId;
	}

	public int getIndicatorId() {
		return indicatorId;
	}
}
