package cn.dorlerio.icarbox.widget;

/**
 * One group of a SpeechListAdapter: title, subtitle and icon, the child's text, the row
 * background (1 light grey, 2 white) and the indicator (positive: an image, 0: the expand arrow,
 * -1: none).
 */
public class ExpandableItem {
	private String title;
	private String subtitle;
	private String text = "";
	private int iconRes;
	private int color;
	private int backgroundType;
	private int indicatorRes = 0;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getText() {
		return text;
	}

	public int getIconRes() {
		return iconRes;
	}

	public void setIcon(int iconRes) {
		this.iconRes = iconRes;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public int getBackgroundType() {
		return backgroundType;
	}

	public int getIndicatorRes() {
		return indicatorRes;
	}
}
