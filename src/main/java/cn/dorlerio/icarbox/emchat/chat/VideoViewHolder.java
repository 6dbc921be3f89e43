/*
 * Caches a video row's thumbnail and two text views, and keeps the adapter that created it.
 */
package cn.dorlerio.icarbox.emchat.chat;

import android.widget.ImageView;
import android.widget.TextView;

class VideoViewHolder {
	final VideoAdapter adapter;

	VideoViewHolder(VideoAdapter videoAdapter) {
		this.adapter = videoAdapter;
	}

	ImageView thumbnail;
	TextView length;
	TextView size;
}
