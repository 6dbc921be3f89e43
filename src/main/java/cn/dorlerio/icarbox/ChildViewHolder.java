/*
 * Caches a child row's text view so that reusing the row skips findViewById.
 */
package cn.dorlerio.icarbox;

import android.widget.TextView;

class ChildViewHolder {
	final SpeechListAdapter adapter;
	
	TextView text;
	
	ChildViewHolder(SpeechListAdapter adapter) {
		this.adapter = adapter;
		this.text = null;
	}
}
