/*
 * Caches the text, image and layout views of one group row. getGroupView fills them once when it
 * inflates the row, then reads them back from the row's tag when the row is reused.
 */
package cn.dorlerio.icarbox;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class GroupViewHolder {
	final SpeechListAdapter adapter;
	
	TextView title;
	TextView subtitle;
	TextView description;
	ImageView icon;
	ImageView indicator;
	LinearLayout layout;
	
	
	
	GroupViewHolder(SpeechListAdapter adapter) {
		this.adapter = adapter;
		
		this.title = null;
		this.subtitle = null;
		this.description = null;
		this.icon = null;
		this.indicator = null;		
		this.layout = null;
	}
}
