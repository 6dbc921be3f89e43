/*
 * Shows one feedback entry and the reply to it, read-only. onCreate takes four strings from the
 * launching intent's extras under the keys reStr, retime, maStr and matime. It then finds the four
 * text views and fills them through fillViews. Nothing is fetched here, so the caller must supply
 * the values. The thread policy is set to permitAll, and back closes the screen without an exit
 * animation.
 */
package cn.dorlerio.icarbox;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import cn.dorlerio.icarbox.base.StackActivity;
import cn.dorlerio.icarbox.net.UserApi;
import cn.dorlerio.icarbox.widget.ActionBarEx;
import cn.dorlerio.icarbox.widget.ClickableItem;
import cn.dorlerio.icarbox.widget.IntentAction;

public class FeedbackActivitythree extends StackActivity {

	protected final Activity activity = this;

	public UserApi apiClient = new UserApi(this);

	private TextView replyContentView;

	private TextView replyTimeView;

	private TextView complaintContentView;

	private TextView complaintTimeView;

	private String replyContent = null;

	private String replyTime = null;

	private String complaintContent = null;

	private String complaintTime = null;

	private Handler handler = new FeedbackThreeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_feedback_three);
		} catch (Exception e) {
		}

		try {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			ActionBarEx actionBar = (ActionBarEx) findViewById(R.id.actionBar);
			actionBar.setTitle(R.string.more_feedname);
			IntentAction homeAction = new IntentAction(handler, 0, R.drawable.btn_back);
			actionBar.setHomeAction(homeAction);
			ClickableItem emptyAction = new IntentAction(handler, 1, R.drawable.empty);
			actionBar.addAction(emptyAction);
		} catch (Exception e) {
		}

		// getExtras returns null when the intent carries no extras, and this line sits outside any
		// try. The screen must therefore be started with an extras bundle.
		Bundle extras = getIntent().getExtras();
		replyContent = extras.getString("reStr");
		replyTime = extras.getString("retime");
		complaintContent = extras.getString("maStr");
		complaintTime = extras.getString("matime");
		// The com_txt and com_time views show the maStr and matime values; txt_ret and ret_time
		// show reStr and retime.
		complaintContentView = (TextView) findViewById(R.id.com_txt);
		complaintTimeView = (TextView) findViewById(R.id.com_time);
		replyContentView = (TextView) findViewById(R.id.txt_ret);
		replyTimeView = (TextView) findViewById(R.id.ret_time);
		fillViews();
	}

	/**
	 * Copies the four strings into their views. It must run after the views are looked up in
	 * onCreate, or the view fields are still null.
	 */
	public void fillViews() {
		complaintContentView.setText(complaintContent);
		complaintTimeView.setText(complaintTime);
		replyContentView.setText(replyContent);
		replyTimeView.setText(replyTime);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				finish();
				overridePendingTransition(0, 0);
			} catch (Exception e) {
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public synchronized void onResume() {
		super.onResume();
		theApp.setUiHandler(handler);
	}
}
