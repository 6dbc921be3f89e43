/*
 * Inflates the actionbarex layout into itself and drives its home button, title, progress bar and
 * row of action buttons. Each button carries its ClickableItem as its tag, and the bar is the
 * single click listener: a click is forwarded to the tagged item's perform. Action buttons are
 * found again by that tag, which is what makes removeAction and the duplicate check in addAction
 * work.
 */
package cn.dorlerio.icarbox.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorlerio.icarbox.R;

/**
 * Title bar: a home button, a title with a progress indicator, and action buttons on the right.
 * Each button shows the drawable named by its action's getId; a click runs the action's perform.
 */
public class ActionBarEx extends RelativeLayout implements View.OnClickListener {
	private final LayoutInflater inflater;
	private final ImageButton homeButton;
	private final TextView titleView;
	private final ProgressBar progressBar;
	private final LinearLayout actionsView;

	public ActionBarEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.actionbarex, this);
		homeButton = (ImageButton) findViewById(R.id.imgHome);
		titleView = (TextView) findViewById(R.id.txtTitle);
		progressBar = (ProgressBar) findViewById(R.id.pgbProgress);
		actionsView = (LinearLayout) findViewById(R.id.layActions);
	}

	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}

	public void setTitle(int resId) {
		titleView.setText(resId);
	}

	public void setHomeAction(ClickableItem action) {
		bind(homeButton, action);
		// The home button is made visible only once an action is bound to it.
		homeButton.setVisibility(View.VISIBLE);
	}

	/** Adds an action button; an action already shown is not added twice. */
	public void addAction(ClickableItem action) {
		if (findAction(action) != null) {
			return;
		}
		// Inflated with attachToRoot false so the item layout's parameters apply; the button is
		// then added explicitly.
		ImageButton button = (ImageButton) inflater.inflate(R.layout.actionbarex_item, actionsView, false);
		bind(button, action);
		actionsView.addView(button);
	}

	public void removeAction(ClickableItem action) {
		View button = findAction(action);
		if (button != null) {
			actionsView.removeView(button);
		}
	}

	public void setProgressBarVisibility(int visibility) {
		progressBar.setVisibility(visibility);
	}

	private View findAction(ClickableItem action) {
		for (int i = 0; i < actionsView.getChildCount(); i++) {
			// Tags are compared by identity, so a different object equal to a shown action counts
			// as new. The home button is not in actionsView and is never matched here.
			if (actionsView.getChildAt(i).getTag() == action) {
				return actionsView.getChildAt(i);
			}
		}
		return null;
	}

	private void bind(ImageButton button, ClickableItem action) {
		button.setTag(action);
		// getId is used as a drawable resource id, and the button shows that drawable as its
		// image.
		button.setImageResource(action.getId());
		button.setOnClickListener(this);
	}

	/**
	 * Every button bound here carries a ClickableItem tag, so the cast holds for any click this
	 * listener receives.
	 */
	@Override
	public void onClick(View view) {
		((ClickableItem) view.getTag()).perform(view);
	}
}
