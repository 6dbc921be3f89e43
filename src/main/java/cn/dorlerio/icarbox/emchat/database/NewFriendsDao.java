/*
 * Keeps friend-request records in the new_friends_msgs table of the per-user database, where a
 * status of 9 marks a request still awaiting a reply. addInviteMessage writes 9 when the message
 * has no status and adds nothing while such a row exists for the phone. hasPendingInvite and
 * deletePendingInviteByPhone match on status 9, and getInviteMessages leaves those rows out. Other
 * statuses are stored as InviteStatus ordinals.
 */
package cn.dorlerio.icarbox.emchat.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.dorlerio.icarbox.emchat.domain.FriendInvitation;
import cn.dorlerio.icarbox.emchat.domain.InviteStatus;

import java.util.ArrayList;
import java.util.List;

public class NewFriendsDao {
	
	private DatabaseHelper helper;
	
	public NewFriendsDao(Context context){
		helper = DatabaseHelper.getInstance(context);
	}
	
	/**
	 * synchronized keeps the pending check and the insert of one call from interleaving with
	 * another call on the same object.
	 */
	public synchronized Integer addInviteMessage(FriendInvitation msg){
		int id = -1;
		try{
			SQLiteDatabase db = helper.getWritableDatabase();
			if(db.isOpen()&&!this.hasPendingInvite(msg.getUsername())){
				ContentValues values = new ContentValues();
				// Fields are stored crosswise: reason goes to the username column, the message's
				// username to phonen_num and its message to reason. getInviteMessages reverses the
				// same mapping.
				values.put("username", msg.getReason());	
				values.put("sex", msg.getType());	
				values.put("phonen_num", msg.getUsername());	
				values.put("reason", msg.getMessage());	
				if(msg.getStatus() != null && !"".equals(msg.getStatus()))
					values.put("status", msg.getStatus().ordinal());
				else
					values.put("status", 9);
				
				values.put("time", msg.getTime());
				long rowId = db.insert("new_friends_msgs", null, values);
				
				if(rowId != -1){
					// last_insert_rowid() gives the id of the row just inserted on this
					// connection, and that id is returned; -1 is kept when a pending row already
					// exists, the insert fails or an exception is caught.
					Cursor cursor = db.rawQuery("select last_insert_rowid() from new_friends_msgs",null); 
					if(cursor.moveToFirst()){
						id = cursor.getInt(0);
					} 
					cursor.close();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return id;
	} 
	
	public List<FriendInvitation> getInviteMessages(){
		SQLiteDatabase db = helper.getReadableDatabase();
		List<FriendInvitation> msgs = new ArrayList<FriendInvitation>();
		try{
			if(db.isOpen()){
				// Newest records come first because rows are ordered by descending id.
				Cursor cursor = db.rawQuery("select * from new_friends_msgs order by id desc", null);
				while(cursor.moveToNext()){
					FriendInvitation msg = new FriendInvitation();
					int id = cursor.getInt(cursor.getColumnIndex("id"));
					String name = cursor.getString(cursor.getColumnIndex("username"));
					String phone = cursor.getString(cursor.getColumnIndex("phonen_num"));
					int sex = cursor.getInt(cursor.getColumnIndex("sex"));
					String reason = cursor.getString(cursor.getColumnIndex("reason"));
					long time = cursor.getLong(cursor.getColumnIndex("time"));
					cursor.getInt(cursor.getColumnIndex("isInviteFromMe"));
					int status = cursor.getInt(cursor.getColumnIndex("status"));
					if(status != 9){
					    // A stored ordinal that matches none of the five listed statuses leaves
					    // the message's status unset, but the message is still added.
					    if(status == InviteStatus.BEINVITEED.ordinal())
						    msg.setStatus(InviteStatus.BEINVITEED);
					    else if(status == InviteStatus.BEAGREED.ordinal())
						    msg.setStatus(InviteStatus.BEAGREED);
					    else if(status == InviteStatus.BEREFUSED.ordinal())
						    msg.setStatus(InviteStatus.BEREFUSED);
					    else if(status == InviteStatus.AGREED.ordinal())
						    msg.setStatus(InviteStatus.AGREED);
					    else if(status == InviteStatus.REFUSED.ordinal())
						    msg.setStatus(InviteStatus.REFUSED);
				
					    // The row id is the id that updateInviteMessage expects.
					    msg.setId(id);
					    msg.setReason(name);
					    msg.setType(sex);
					    msg.setUsername(phone);
					    msg.setMessage(reason);
					    msg.setTime(time);
					    msgs.add(msg);
				    }
				}
				cursor.close();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return msgs;
	}
	
	public void updateInviteMessage(int messageId, ContentValues values){
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			if(db.isOpen()){
				db.update("new_friends_msgs", values, "id = ?", new String[]{String.valueOf(messageId)});
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public boolean hasPendingInvite(String phoneNum){
		// The result is true only when the count of status-9 rows for the phone is above zero; a
		// closed database, an empty result or any exception gives false.
		boolean b = true;
		SQLiteDatabase db = helper.getReadableDatabase();         
		try{
			if(db.isOpen()){
				Cursor cursor = db.rawQuery("select count(*) from new_friends_msgs where phonen_num =? and status =9", new String[]{phoneNum});
				if (cursor.moveToNext()) {
					if (cursor.getInt(0) <= 0) {
						b = false;
					}
				}else{
					b = false;
				}
				cursor.close();
			}else{
				b = false;
			}
		}catch(Exception e){
			e.printStackTrace();
			b = false;
		}
		
		return b;
	}
	
	public void deleteInviteByPhone(String phone){
		try{
			SQLiteDatabase db = helper.getWritableDatabase();
			if(db.isOpen()){
				// Removes every record for the phone whatever its status, while
				// deletePendingInviteByPhone below removes only rows with status 9.
				db.delete("new_friends_msgs", "phonen_num = ?", new String[]{phone});
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void deletePendingInviteByPhone(String phone){
		try{
			SQLiteDatabase db = helper.getWritableDatabase();
			if(db.isOpen()){
				db.delete("new_friends_msgs", "phonen_num = ? and status =9", new String[]{phone});
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
