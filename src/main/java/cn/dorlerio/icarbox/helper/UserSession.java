/*
 * Stores the logged-in account, the player and recorder settings and the travel contacts as
 * strings and ints in the "user_session" SharedPreferences file, behind a lazily created
 * singleton. Each setter writes one key with commit, and the string getters return "" for an unset
 * key. logout removes only the keys listed in ACCOUNT_KEYS. The static service-contact methods
 * store one boolean per user, under a key built from the user name.
 */
package cn.dorlerio.icarbox.helper;

import android.content.Context;
import android.content.SharedPreferences;

import cn.dorlerio.icarbox.theApp;

/**
 * The user's session and per-user settings, kept in SharedPreferences so they survive a restart.
 * Without a context (or with null) the application context is used.
 */
public class UserSession {
	private static final String PREFS_NAME = "user_session";
	/**
	 * These are the keys logout removes. Any other key written here survives logout, including
	 * working_flag, the three table flags and the per-user service-contact flags.
	 */
	private static final String[] ACCOUNT_KEYS = { "username", "password", "easemob_password", "account",
			"phone_num", "nickname", "sex", "email", "score", "user_info", "user_id" };

	/**
	 * Created by the first getInstance call; the context passed on later calls is ignored.
	 */
	private static UserSession instance;
	private final SharedPreferences prefs;

	private UserSession(Context context) {
		// Taking the application context keeps the singleton from holding an activity.
		prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized UserSession getInstance(Context context) {
		if (instance == null) {
			if (context == null) {
				// Lets callers without a context, such as the no-argument getInstance, still
				// create the instance, using theApp.getInstance() as the context.
				context = theApp.getInstance();
			}
			instance = new UserSession(context);
		}
		return instance;
	}

	public static UserSession getInstance() {
		return getInstance(null);
	}

	private String get(String key) {
		// With "" as the default, the string getters built on this never return null for an unset
		// key, unlike getPlayMode.
		return prefs.getString(key, "");
	}

	private void put(String key, String value) {
		// commit writes synchronously on the calling thread before it returns.
		prefs.edit().putString(key, value).commit();
	}

	public String getUsername() { return get("username"); }
	public void setUserName(String username) { put("username", username); }
	public String getPassword() { return get("password"); }
	public void setPassword(String password) { put("password", password); }
	public void setEasemobPassword(String password) { put("easemob_password", password); }
	public String getAccount() { return get("account"); }
	public void setAccount(String account) { put("account", account); }
	public String getPhoneNum() { return get("phone_num"); }
	public void setPhoneNum(String phoneNum) { put("phone_num", phoneNum); }
	public String getNickname() { return get("nickname"); }
	public void setNickname(String nickname) { put("nickname", nickname); }
	public String getSex() { return get("sex"); }
	public void setSex(String sex) { put("sex", sex); }
	public String getEmail() { return get("email"); }
	public void setEmail(String email) { put("email", email); }
	/**
	 * Stored as an int; reads 0 when unset.
	 */
	public int getScore() { return prefs.getInt("score", 0); }
	public void setUserInfo(String userInfo) { put("user_info", userInfo); }
	public void saveUserId(String userId) { put("user_id", userId); }
	/** "1" while the offline maps download, "0" after. */
	public void setWorkingFlag(String flag) { put("working_flag", flag); }

	/** Clears the account; the player, recorder and travel settings stay. */
	public void logout() {
		// A single editor removes every account key and commits once, so the whole removal lands
		// in one write.
		SharedPreferences.Editor editor = prefs.edit();
		for (String key : ACCOUNT_KEYS) {
			editor.remove(key);
		}
		editor.commit();
	}

	/** Whether the customer-service contact is shown for this user (until it is deleted). */
	public static boolean isServiceContactAdded(String user, Context context) {
		// The key is "service_contact_" followed by the user name. It defaults to true, so the
		// contact counts as added until setServiceContactAdded stores false for that user.
		return getInstance(context).prefs.getBoolean("service_contact_" + user, true);
	}

	public static void setServiceContactAdded(String user, boolean added, Context context) {
		getInstance(context).prefs.edit().putBoolean("service_contact_" + user, added).commit();
	}

	/**
	 * Returns null, not "", when no play mode has been saved.
	 */
	public String getPlayMode() { return prefs.getString("play_mode", null); }
	public void setPlayMode(String playMode) { put("play_mode", playMode); }
	public void setVideoHeight(int height) { prefs.edit().putInt("video_height", height).commit(); }
	public void setRecordMinutes(int minutes) { prefs.edit().putInt("record_minutes", minutes).commit(); }
	/**
	 * Both ints read 0 until a setter has stored a value.
	 */
	public int getVideoHeight() { return prefs.getInt("video_height", 0); }
	public int getRecordMinutes() { return prefs.getInt("record_minutes", 0); }

	public String getHotelName() { return get("hotel_name"); }
	public void setHotelName(String name) { put("hotel_name", name); }
	public String getHotelPhone() { return get("hotel_phone"); }
	public void setHotelPhone(String phone) { put("hotel_phone", phone); }
	public String getDininName() { return get("dinin_name"); }
	public void setDininName(String name) { put("dinin_name", name); }
	public String getDininPhone() { return get("dinin_phone"); }
	public void setDininPhone(String phone) { put("dinin_phone", phone); }
	public String getAttraName() { return get("attra_name"); }
	public void setAttraName(String name) { put("attra_name", name); }
	public String getAttraPhone() { return get("attra_phone"); }
	public void setAttraPhone(String phone) { put("attra_phone", phone); }

	/** "1" while the hotel (first), dining (second) or attraction (third) table is loading. */
	public String getFirstTableFlag() { return get("first_table_flag"); }
	/**
	 * The flags are plain strings; an unset flag reads "".
	 */
	public void setFirstTableFlag(String flag) { put("first_table_flag", flag); }
	public String getSecondTableFlag() { return get("second_table_flag"); }
	public void setSecondTableFlag(String flag) { put("second_table_flag", flag); }
	public String getThirdTableFlag() { return get("third_table_flag"); }
	public void setThirdTableFlag(String flag) { put("third_table_flag", flag); }
}
