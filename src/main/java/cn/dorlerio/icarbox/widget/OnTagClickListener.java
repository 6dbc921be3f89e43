package cn.dorlerio.icarbox.widget;

/**
 * Tag click listener
 */
public interface OnTagClickListener {
	/**
	 * Receives the index of the tag that was clicked.
	 */
	public void onClick(int index);
}
