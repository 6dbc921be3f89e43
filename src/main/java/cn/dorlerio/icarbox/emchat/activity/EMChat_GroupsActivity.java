/*
 * Lists the account's groups by nickname. A tap opens a group chat and a long press asks to leave
 * the group. onResume reloads the groups from EMGroupManager and builds a new adapter each time,
 * so a list position always indexes the groups field. A long press stores the chosen group in
 * exitingGroup. onActivityResult then leaves that group when the dialog returns RESULT_OK, and
 * clears the field after the attempt.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import cn.dorlerio.icarbox.R;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊: the groups of the logged-in account; a tap opens the group chat, a long press offers to
 * leave the group.
 */
public class EMChat_GroupsActivity extends Activity implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {
	/**
	 * Set in onCreate. onDestroy clears it only if it still points to this activity, so destroying
	 * an older instance does not wipe out a newer one.
	 */
	public static EMChat_GroupsActivity instance = null;
	private static final int REQUEST_CODE_EXIT_GROUP = 1;

	private ListView groupListView;
	private List<EMGroup> groups;
	private EMGroup exitingGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.emchat_activity_groups);
		instance = this;
		groupListView = (ListView) findViewById(R.id.list);
		groupListView.setOnItemClickListener(this);
		groupListView.setOnItemLongClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Fetched again on every resume, so groups joined or left elsewhere show up. The names
		// list is built in the same order, so adapter row n is groups.get(n).
		groups = EMGroupManager.getInstance().getAllGroups();
		List<String> names = new ArrayList<String>();
		for (EMGroup group : groups)
			names.add(group.getNick());
		groupListView.setAdapter(new ArrayAdapter<String>(this, R.layout.emchat_row_group, R.id.name, names));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this)
			instance = null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, EMChat_ChatActivity.class);
		intent.putExtra("chatType", EMChat_ChatActivity.CHATTYPE_GROUP);
		// position maps straight onto groups because the adapter has no header rows and follows
		// the list order.
		intent.putExtra("groupId", groups.get(position).getGroupId());
		startActivity(intent);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Kept in a field because the confirmation result only arrives later, in onActivityResult.
		exitingGroup = groups.get(position);
		startActivityForResult(new Intent(this, EMChat_ExitGroupDialog.class), REQUEST_CODE_EXIT_GROUP);
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancel or any other result leaves the group untouched and keeps exitingGroup set.
		if (requestCode == REQUEST_CODE_EXIT_GROUP && resultCode == RESULT_OK && exitingGroup != null) {
			try {
				// This runs on the UI thread. onActivityResult runs before onResume, so the reload
				// in onResume drops the group from the list.
				EMGroupManager.getInstance().exitFromGroup(exitingGroup.getGroupId());
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, "退出群聊失败", Toast.LENGTH_SHORT).show();
			}
			exitingGroup = null;
		}
	}

	/** 公开群 */
	public void onPublicGroupsClick(View view) {
		startActivity(new Intent(this, EMChat_PublicGroupsActivity.class));
	}

	public void back(View view) {
		finish();
	}
}
