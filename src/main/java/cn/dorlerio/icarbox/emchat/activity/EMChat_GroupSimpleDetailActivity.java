/*
 * Shows the group passed in the "groupinfo" extra and lets the user join it. onCreate fills the
 * name and id views once. addToGroup sends the join request on a new thread and posts either
 * result back to the UI thread through runOnUiThread.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.dorlerio.icarbox.R;

import com.easemob.chat.EMGroupInfo;
import com.easemob.chat.EMGroupManager;

/**
 * 群信息: a public group ("groupinfo") and the button to join it.
 */
public class EMChat_GroupSimpleDetailActivity extends Activity {
	private EMGroupInfo group;
	private View joinButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.emchat_activity_group_simple_details);
		// The extra must hold an EMGroupInfo, because the next two lines read from it at once.
		group = (EMGroupInfo) getIntent().getSerializableExtra("groupinfo");
		((TextView) findViewById(R.id.name)).setText(group.getGroupName());
		((TextView) findViewById(R.id.tv_group_id)).setText(group.getGroupId());
		joinButton = findViewById(R.id.btn_add_to_group);
	}

	/** 加入群聊: the server call runs off the UI thread and its outcome is shown on it. */
	public void addToGroup(View view) {
		new Thread(new Runnable() { public void run() {
		try {
			EMGroupManager.getInstance().joinGroup(group.getGroupId());
			runOnUiThread(new Runnable() { public void run() {
			// The button is turned off only after the join succeeds, so the user can tap it again
			// after a failure.
			joinButton.setEnabled(false);
			Toast.makeText(EMChat_GroupSimpleDetailActivity.this, "已加入群聊", Toast.LENGTH_SHORT).show();
			}});
		} catch (final Exception e) {
			// The exception is declared final so that this inner runnable can read its message on
			// the UI thread.
			runOnUiThread(new Runnable() { public void run() {
			Toast.makeText(EMChat_GroupSimpleDetailActivity.this, "加入群聊失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
			}});
		}
		}}).start();
	}

	public void back(View view) {
		finish();
	}
}
