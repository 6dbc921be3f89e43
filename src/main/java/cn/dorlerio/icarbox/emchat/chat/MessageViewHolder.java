package cn.dorlerio.icarbox.emchat.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Views of one message row, kept as the row's tag. A row type lacks the views it does not show.
 */
class MessageViewHolder {
	TextView timeView;
	TextView textView;
	ImageView imageView;
	ImageView voiceView;
	ImageView unreadView;
	TextView lengthView;
	View videoIcon;
	ProgressBar progressBar;
	View statusIcon;
	TextView ackView;
}
