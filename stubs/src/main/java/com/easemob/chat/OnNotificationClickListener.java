// Stand-in for the EaseMob chat SDK's OnNotificationClickListener (what a notification click opens).
package com.easemob.chat;

import android.content.Intent;

public interface OnNotificationClickListener {
	Intent onNotificationClick(EMMessage message);
}
