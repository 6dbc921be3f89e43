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
		group = (EMGroupInfo) getIntent().getSerializableExtra("groupinfo");
		((TextView) findViewById(R.id.name)).setText(group.getGroupName());
		((TextView) findViewById(R.id.tv_group_id)).setText(group.getGroupId());
		joinButton = findViewById(R.id.btn_add_to_group);
	}

	/** 加入群聊 */
	public void addToGroup(View view) {
		try {
			EMGroupManager.getInstance().joinGroup(group.getGroupId());
			joinButton.setEnabled(false);
			Toast.makeText(this, "已加入群聊", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			Toast.makeText(this, "加入群聊失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	public void back(View view) {
		finish();
	}
}
