/*
 * Starts PublicGroupsLoader on a background thread in onCreate and hands it this activity. The
 * progressBar and listView fields are package-private, so code in the same package, such as the
 * loader, can reach them.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.dorlerio.icarbox.R;

/**
 * 公开群: the public groups the server lists; a tap shows one.
 */
public class EMChat_PublicGroupsActivity extends Activity {
	View progressBar;
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.emchat_activity_public_groups);
		progressBar = findViewById(R.id.progressBar);
		listView = (ListView) findViewById(R.id.list);
		new Thread(new PublicGroupsLoader(this)).start();
	}

	public void back(View view) {
		finish();
	}
}
