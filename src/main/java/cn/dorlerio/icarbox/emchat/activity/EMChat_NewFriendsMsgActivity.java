/*
 * Reads the stored invite messages from NewFriendsDao once in onCreate and shows them through
 * InviteMessageAdapter. The list is not reloaded when the screen resumes, so changes made while it
 * is open only show up through the adapter.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.dorlerio.icarbox.R;
import cn.dorlerio.icarbox.emchat.chat.InviteMessageAdapter;
import cn.dorlerio.icarbox.emchat.database.NewFriendsDao;

/**
 * 新的朋友: the friend requests received and answered, with accept and refuse on open ones.
 */
public class EMChat_NewFriendsMsgActivity extends Activity {
	ListView listView;
	InviteMessageAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.emchat_activity_new_friends_msg);
		// Any error while reading the DAO or building the adapter is logged, and the list is left
		// without an adapter.
		try {
			listView = (ListView) findViewById(R.id.list);
			adapter = new InviteMessageAdapter(this, new NewFriendsDao(this).getInviteMessages());
			listView.setAdapter(adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void back(View view) {
		finish();
	}
}
