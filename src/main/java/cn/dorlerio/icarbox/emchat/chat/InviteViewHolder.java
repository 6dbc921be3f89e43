/*
 * Caches one invitation row's name, phone, icon, and accept and refuse buttons.
 */
package cn.dorlerio.icarbox.emchat.chat;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class InviteViewHolder {
	TextView nameView;
	TextView phoneView;
	ImageView icon;
	Button inviteButton;
	Button refuseButton;
}
