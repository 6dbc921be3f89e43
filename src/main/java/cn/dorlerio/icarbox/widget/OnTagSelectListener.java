package cn.dorlerio.icarbox.widget;

/**
 * Tag selected listener
 */
public interface OnTagSelectListener {
	/**
	 * Receives the index of the tag that became selected.
	 */
	public void onClick(int index);
}
