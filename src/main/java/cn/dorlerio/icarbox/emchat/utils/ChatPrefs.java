/*
 * Wraps one SharedPreferences file, "chat_prefs", behind a lazily created singleton. The getters
 * read boolean flags that default to true, and the setters write each flag back with commit.
 */
package cn.dorlerio.icarbox.emchat.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The chat notification settings, kept in their own SharedPreferences file. Every setting is on
 * until it is turned off.
 */
public class ChatPrefs {
	private static ChatPrefs instance;
	private final SharedPreferences prefs;

	private ChatPrefs(Context context) {
		prefs = context.getSharedPreferences("chat_prefs", Context.MODE_PRIVATE);
	}

	public static synchronized ChatPrefs getInstance(Context context) {
		if (instance == null) {
			// The application context is kept instead of the caller's, so the long-lived singleton
			// does not hold on to an activity.
			instance = new ChatPrefs(context.getApplicationContext());
		}
		return instance;
	}

	public boolean isNotificationEnabled() {
		// Because the default is true, a key that was never written reads as enabled.
		return prefs.getBoolean("notification", true);
	}

	public boolean isNoticeBySound() {
		return prefs.getBoolean("sound", true);
	}

	public boolean isNoticedByVibrate() {
		return prefs.getBoolean("vibrate", true);
	}

	public boolean isUseSpeaker() {
		return prefs.getBoolean("speaker", true);
	}

	public void setNotifyEnabled(boolean enabled) {
		// commit writes to disk on the calling thread before returning.
		prefs.edit().putBoolean("notification", enabled).commit();
	}

	public void setSoundEnabled(boolean enabled) {
		prefs.edit().putBoolean("sound", enabled).commit();
	}

	public void setVibrateEnabled(boolean enabled) {
		prefs.edit().putBoolean("vibrate", enabled).commit();
	}
}
