/*
 * Reads and writes the contact list in the user table of the per-user database. getAllUsers turns
 * each row into a User keyed by username and works out the index letter that the list groups the
 * user under. saveUser, updateUser and deleteUser change single rows, and replaceAllUsers rewrites
 * the whole table.
 */
package cn.dorlerio.icarbox.emchat.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.dorlerio.icarbox.emchat.domain.User;

import com.easemob.util.HanziToPinyin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

	public class UserDao {
		
		private DatabaseHelper helper;
		
		public UserDao(Context context){
			helper = DatabaseHelper.getInstance(context);
		}

		/**
		 * 从数据库获取联系人列表
		 */
		public Map<String, User> getAllUsers(){
			SQLiteDatabase db = helper.getReadableDatabase();
			Map<String, User> users = new HashMap<String, User>();
			try{
				if(db.isOpen()){
					Cursor cursor = db.rawQuery("select * from user", null);
					try{
					while(cursor.moveToNext()){
						String username = cursor.getString(cursor.getColumnIndex("username"));
						String nick = cursor.getString(cursor.getColumnIndex("nick"));
						String note = cursor.getString(cursor.getColumnIndex("note"));
						int sex = cursor.getInt(cursor.getColumnIndex("sex"));
						User user = new User();
						user.setUsername(username);
						user.setNick(nick);
						user.setType(sex);
						user.setRemark(note);
						// The index letter comes from the nick, or from the username when the nick
						// is null or empty.
						String headerName = null;
						if (!TextUtils.isEmpty(user.getNick())) {
							headerName = user.getNick();
						} 
						else {
							headerName = user.getUsername();
						}
						try{
						// The two fixed entries "item_new_friends" and "item_groups" get an empty
						// header, and a name starting with a digit gets "#", for example username
						// 12345 with no nick.
						if(username.equals("item_new_friends")){
							user.setHeader("");
						}else if(username.equals("item_groups")){
							user.setHeader("");
						}else  if (Character.isDigit(headerName.charAt(0))) {
							user.setHeader("#");
							
						} else {
							// For any other name, the letter is the upper-cased first letter of
							// the pinyin of the first character, so a name whose first syllable is
							// ZHANG gets Z. A result outside a to z, or any exception during the
							// lookup, falls back to "#".
							String pyName = HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target
							        .substring(0, 1).toUpperCase();
							user.setHeader(pyName);
							char header = user.getHeader().toLowerCase().charAt(0);
							if (header < 'a' || header > 'z') {
								user.setHeader("#");
							}
						}
						}catch(Exception e){
							user.setHeader("#");
						}
						users.put(username, user);
					}
					}finally{
						// The cursor is closed in finally, so it is released even when reading a
						// row throws outside the header lookup.
						cursor.close();
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			
			return users;
		}

		public void saveUser(User user) {
			try{
				SQLiteDatabase db = helper.getWritableDatabase();
				ContentValues values = new ContentValues();	
				values.put("username", user.getUsername());
				values.put("sex", user.getType());	
				// Nick and note are left out when null, so they stay NULL in the new row; the
				// primary key on username rejects a second row with the same username.
				if(user.getRemark() != null)
					values.put("note", user.getRemark());
				if(user.getNick() != null)
					values.put("nick", user.getNick());
				if(db.isOpen())
					db.insert("user", null, values);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		public void deleteUser(String username){
			try{
				SQLiteDatabase db = helper.getWritableDatabase();
				if(db.isOpen()){
					db.delete("user", "username = ?", new String[]{username});
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}

		public void replaceAllUsers(List<User> users) {
			try{
				SQLiteDatabase db = helper.getWritableDatabase();
				if(db.isOpen()){
					// The table is emptied first and then refilled from the list, so users missing
					// from the list are removed, and an empty list leaves the table empty.
					db.delete("user", null, null);
					for(User user : users){
						ContentValues values = new ContentValues();
						values.put("username", user.getUsername());
						values.put("sex", user.getType());	
						if(user.getRemark() != null)
							values.put("note", user.getRemark());
						if(user.getNick() != null)
							values.put("nick", user.getNick());
				        db.insert("user", null, values);
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		public void updateUser(User user){
			try{
				SQLiteDatabase db = helper.getWritableDatabase();
				ContentValues values = new ContentValues();	
				values.put("username", user.getUsername());
				values.put("sex", user.getType());	
				// A null remark or nick is not put into the values, so the update keeps the note
				// or nick already stored.
				if(user.getRemark() != null)
					values.put("note", user.getRemark());
				if(user.getNick() != null)
					values.put("nick", user.getNick());
				if(db.isOpen())
					db.update("user", values, "username = ?", new String[]{user.getUsername()});
			}catch(Exception e){
				e.printStackTrace();
			}
		}
}
