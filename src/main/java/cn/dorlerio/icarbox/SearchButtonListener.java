/*
 * Starts a destination search from a button press and then hides the soft keyboard. The activity's
 * retry counter is reset so each press begins a fresh retry sequence.
 */
package cn.dorlerio.icarbox;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchButtonListener implements View.OnClickListener {
	private final BmSearchDestActivity activity;

	SearchButtonListener(BmSearchDestActivity paramBmSearchDestActivity) {
		this.activity = paramBmSearchDestActivity;
	}

	public void onClick(View view) {
		// The counter restarts at 0 and is bumped to 1, so search always receives 1 from a button
		// press; later retries from SearchRetryThread continue from there.
		this.activity.retryCount = 0;
		this.activity.retryCount += 1;
		this.activity.search(this.activity.retryCount);

		// peekDecorView can return null before the window exists, and the token is needed to hide
		// the keyboard, so both are checked before calling the input method service.
		View decorView = this.activity.getWindow().peekDecorView();
		if (decorView != null && decorView.getWindowToken() != null) {
			InputMethodManager imm = (InputMethodManager) this.activity.context
			.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
		}
	}
}
