package cn.dorlerio.icarbox.widget;

import android.view.View;

/**
 * An action bound to a view, identified by getId and run by perform.
 */
public interface ClickableItem {
	/**
	 * Performs the action.
	 * 
	 * @param view
	 *            The view that originated and launched the action.
	 */
	public void perform(View view);

	/**
	 * @return The identifier for this action.
	 */
	public int getId();

	/**
	 * Specifies whether the action should be displayed as enabled.
	 */
	public boolean isEnabled();

}
