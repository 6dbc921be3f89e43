package cn.dorlerio.icarbox.widget;

/**
 * Tag long-click listener
 */
public interface OnTagLongClickListener {
	/**
	 * Receives the index of the tag that was long-pressed.
	 */
	public void onLongClick(int index);
}
