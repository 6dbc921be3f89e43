/*
 * Stores each group's members in a separate table named "groupmember" followed by the group id,
 * inside the per-user database from DatabaseHelper. All methods share the db field: each one opens
 * the database from the helper, and most close it when done. syncGroupMembers calls
 * getGroupMembers, addGroupMember and updateGroupMember in turn. createGroupTable must run for a
 * group before its members are added, read or synced.
 */
package cn.dorlerio.icarbox.emchat.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.dorlerio.icarbox.emchat.domain.User;

import com.easemob.chat.EMGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupMemberDao {
	
	private DatabaseHelper helper;
	/**
	 * Every method reassigns this field, so each call's database handle replaces the previous one.
	 */
	private SQLiteDatabase db;
	public GroupMemberDao(Context context){
		helper = DatabaseHelper.getInstance(context);
	}
	
	/**
	 * 把群组成员保存到本地数据库
	 */
	public void addGroupMember(User user, String groupId){
		try{
			db = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("name", user.getUsername());
			values.put("sex", user.getType());
			// The nick column falls back to the username when the user has no nick, and note is
			// written only when a remark exists.
			if(user.getNick() != null)
				values.put("nick", user.getNick());
			else
			    values.put("nick", user.getUsername());
			if(user.getRemark() != null)
				values.put("note", user.getRemark());
			if(db.isOpen())
				db.insert("groupmember" + groupId, null, values);
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			db.close();
		}
	}
	
	public void createGroupTable(EMGroup group){
		db = helper.getWritableDatabase();
		String createGroupTable = "CREATE TABLE IF NOT EXISTS groupmember" + group.getGroupId() + " ("
                + "nick TEXT, "
                + "name TEXT PRIMARY KEY, "
                + "sex INTEGER, "
                + "note TEXT);";
		db.execSQL(createGroupTable);
		
		// The ALTER adds note to tables that were created without that column. On a table that
		// already has the column the statement throws, and the catch lets the method continue and
		// close the database.
		String updateGroupTable = "ALTER TABLE groupmember" + group.getGroupId() + " ADD COLUMN note TEXT";
		try{
			db.execSQL(updateGroupTable);
		}catch(Exception e){
			e.printStackTrace();
		}
		db.close();
	}
	
	public void createGroupTables(List<EMGroup> groups){
		for(EMGroup tmp : groups)
			createGroupTable(tmp);
	}
	
	public void dropGroupTable(String groupId){
		db = helper.getWritableDatabase();
		String deleteGroupTable = "DROP TABLE IF EXISTS groupmember" + groupId;
		db.execSQL(deleteGroupTable);
		db.close();
	}
	
	public void removeGroupMember(String username, String groupId) {
		db = helper.getWritableDatabase();
		db.delete("groupmember" + groupId, "name = ?", new String[]{username});
	}
	
	public void syncGroupMembers(List<User> users, String groupId){
		try{
			Map<String, User> memberMap = getGroupMembers(groupId);
			db = helper.getWritableDatabase();
			if(db.isOpen()){
				for(User user : users){
					// A user who is already stored is updated only when no stored User equals it,
					// as decided by User.equals; users not yet in the table are inserted.
					if(memberMap.containsKey(user.getUsername())){
						if(!memberMap.containsValue(user)){
							updateGroupMember(user, groupId);
						}
					}else{
						addGroupMember(user, groupId);
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			db.close();
		}
	}
	
	/**
	 * 从本地数据库获取群组成员
	 */
	public Map<String, User> getGroupMembers(String groupId){
		db = helper.getReadableDatabase();
		Map<String, User> users = new HashMap<String, User>();
		try{
			if(db.isOpen()){
				// Each row becomes a User keyed by its name column, so the map holds one entry per
				// stored member, and an empty table gives an empty map.
				Cursor cursor = db.rawQuery("select * from groupmember" + groupId, null);
				while(cursor.moveToNext()){
					String username = cursor.getString(cursor.getColumnIndex("name"));
					String nick = cursor.getString(cursor.getColumnIndex("nick"));
					String note = cursor.getString(cursor.getColumnIndex("note"));
					int sex = cursor.getInt(cursor.getColumnIndex("sex"));
					User user = new User();
					user.setUsername(username);
					user.setNick(nick);
					user.setRemark(note);
					user.setType(sex);
					users.put(username, user);
				}
				cursor.close();
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			db.close();
		}
		return users;
	}
	
	public void updateGroupMember(User user, String groupId) {
		try {
			db = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			// The name is also among the values, and the row is matched by that same name, so in
			// effect only nick, sex and note change.
			values.put("name", user.getUsername());
			values.put("sex", user.getType());
			if (user.getNick() != null)
				values.put("nick", user.getNick());
			else
				values.put("nick", user.getUsername());
			if (user.getRemark() != null)
				values.put("note", user.getRemark());

			if (db.isOpen())
				db.update("groupmember" + groupId, values, "name = ?", new String[] { user.getUsername() });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
	}

}
