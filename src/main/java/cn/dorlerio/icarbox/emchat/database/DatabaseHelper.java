/*
 * Opens the per-user chat database through one shared helper. The file name is the chat username
 * plus "_demo.db", the schema version is 2, and onCreate and onUpgrade build the user and
 * friend-request tables. close2 closes the database and clears the shared instance, so the next
 * getInstance builds a helper for the user current at that time.
 */
package cn.dorlerio.icarbox.emchat.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import cn.dorlerio.icarbox.theApp;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static DatabaseHelper instance = null;
	private DatabaseHelper(Context context) {
		super(context, getDbName(),null,2);
	}
	
	private DatabaseHelper(Context context, String username) {
		super(context, username+"_demo.db",null,2);
	}
	
	/**
	 * Returns null when no instance exists yet and there is no chat username (null or empty).
	 */
	public static DatabaseHelper getInstance(Context context) {
		// Once an instance exists it is returned unchanged, even if the chat username has changed
		// since; only close2 resets it.
		if (instance == null && !TextUtils.isEmpty(theApp.getChatUsername())) {
			instance = new DatabaseHelper(context.getApplicationContext());
		}
		
		return instance;
	}
	
	public static DatabaseHelper getInstance(Context context, String username) {
		// username must not be null because isEmpty is called on it; an empty name with no
		// existing instance yields null.
		if (instance == null && !username.isEmpty()) {
			instance = new DatabaseHelper(context.getApplicationContext(), username);
		}
		return instance;
	}
	
	private static String getDbName(){
		return theApp.getChatUsername() + "_demo.db";
	}
	
	public void close2(){
		if(instance != null){
			try {
				SQLiteDatabase db = instance.getWritableDatabase();
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			instance = null;
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
        try {
            //demo用户表
            db.execSQL("CREATE TABLE IF NOT EXISTS user ("
                    + "nick TEXT, "
                    + "username TEXT PRIMARY KEY, "
                    + "sex INTEGER, "
                    + "note TEXT);");
            //demo邀请消息表
            db.execSQL("CREATE TABLE IF NOT EXISTS new_friends_msgs ("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "username TEXT, "
                    + "phonen_num TEXT, "
                    + "sex INTEGER, "
                    + "reason TEXT, "
                    + "status INTEGER, "
                    + "isInviteFromMe INTEGER, "
                    + "time TEXT); ");
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only a version-1 database is altered, adding the note column that onCreate already
		// includes for new installs; other old versions get no change.
		if(oldVersion == 1){
			try {
				db.execSQL("ALTER TABLE user ADD COLUMN note TEXT");
		    } catch (Exception e) {
		    	e.printStackTrace();
		    }
		}
	}
	
}
