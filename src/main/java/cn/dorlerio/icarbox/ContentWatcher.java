package cn.dorlerio.icarbox;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Tells FeedbackActivity whether the feedback field holds any text.
 */
class ContentWatcher implements TextWatcher {

	final FeedbackActivity activity;

	ContentWatcher(FeedbackActivity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable s) {
		activity.hasContent = s.length() > 0;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

	public void onTextChanged(CharSequence s, int start, int before, int count) { }
}
