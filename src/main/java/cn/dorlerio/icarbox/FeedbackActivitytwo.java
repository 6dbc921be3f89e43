/*
 * Loads the user's earlier feedback messages from UserApi when the screen opens and lists them in
 * a ListView, largest id first. onCreate calls loadLeaveMessages directly: a null result shows a
 * connection-error toast, and a box whose isUnread is false shows only a toast. Otherwise
 * showMessages orders the list by repeatedly pulling out the largest id through
 * collectMessagesByIdDesc into the messages field, then copies it into a LeaveMessageAdapter. Any
 * exception while loading or sorting is swallowed, and the list is left without an adapter.
 */
package cn.dorlerio.icarbox;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import cn.dorlerio.icarbox.base.StackActivity;
import cn.dorlerio.icarbox.comm.LeaveMessage;
import cn.dorlerio.icarbox.comm.LeaveMessageBox;
import cn.dorlerio.icarbox.net.UserApi;
import cn.dorlerio.icarbox.utils.UiHelper;
import cn.dorlerio.icarbox.widget.ActionBarEx;
import cn.dorlerio.icarbox.widget.ClickableItem;
import cn.dorlerio.icarbox.widget.IntentAction;

import java.util.ArrayList;
import java.util.List;

public class FeedbackActivitytwo extends StackActivity {

	protected final Activity activity = this;

	public UserApi apiClient = new UserApi(this);

	private ListView listView;

	private LeaveMessageBox leaveResult;

	private List<LeaveMessage> messages;

	private Handler handler = new FeedbackTwoHandler(this);

	// Moves the message with the largest id into messages, then recurses on the rest
	private void collectMessagesByIdDesc(List<LeaveMessage> unsortedLeaveMessage) {
		// Ids must parse as integers. Example: ids [5, 9, 3] are collected as 9, 5, 3.
		int maxid = 0;
		// The scan starts with index 0 as the candidate and compares it with each later element.
		// The strict > keeps the earlier of equal ids, so ids [4, 4] are taken in list order. A
		// non-numeric id throws NumberFormatException, which ends up in the catch in onCreate.
		for (int i = 0; i < unsortedLeaveMessage.size() - 1; i++) {
			LeaveMessage que = new LeaveMessage();
			LeaveMessage que1 = new LeaveMessage();
			que = unsortedLeaveMessage.get(maxid);
			que1 = unsortedLeaveMessage.get(i + 1);
			if (Integer.valueOf(que1.getMessageId()) > Integer.valueOf(que.getMessageId())) {
				maxid = i + 1;
				Log.e("max", que1.getMessageId());
			}
		}
		Log.e("maxend", String.valueOf(maxid));
		messages.add(unsortedLeaveMessage.get(maxid));
		// Removing from the caller's list shortens it for the recursive call. Recursion stops once
		// the list is empty.
		unsortedLeaveMessage.remove(maxid);
		// Each call removes one element, so the recursion depth equals the list's starting size.
		if (!unsortedLeaveMessage.isEmpty())
			collectMessagesByIdDesc(unsortedLeaveMessage);
	}

	/**
	 * Empties the list it is given, because the sort removes every element from it. Callers must
	 * not rely on that list afterwards.
	 */
	public void showMessages(List<LeaveMessage> unsortedLeaveMessage) {
		messages = new ArrayList<LeaveMessage>();
		LeaveMessageAdapter adapter = new LeaveMessageAdapter(this);
		// An empty input skips the sort, which would throw on get(0). messages then refers to that
		// same empty list.
		if (unsortedLeaveMessage.size() == 0) {
			messages = unsortedLeaveMessage;
		} else {
			collectMessagesByIdDesc(unsortedLeaveMessage);
		}
		for (int i = 0; i < messages.size(); i++) {
			LeaveMessage que = new LeaveMessage();
			que = messages.get(i);
			Log.e("LeaveMessage", String.valueOf(que.getRecoverContent()));
			adapter.getMessages().add(que);
		}
		// The adapter is set once, after it is filled, so the list shows the sorted order.
		listView.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_feedback_two);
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

		listView = (ListView) this.findViewById(R.id.listview);

		try {
			leaveResult = new LeaveMessageBox();
			leaveResult = apiClient.loadLeaveMessages();
			if (leaveResult == null) {
				UiHelper.showToast(activity, "网络连接错误");
			} else if (leaveResult.isUnread()) {
				Log.e("", String.valueOf(leaveResult.getMessages()));
				showMessages(leaveResult.getMessages());
			} else if (!leaveResult.isUnread()) {
				UiHelper.showToast(activity, "没有您的有效建议哦，欢迎提交您的建议！");
			} else {
				UiHelper.showToast(activity, "服务器繁忙");
			}
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				View view = activity.getWindow().peekDecorView();
				if (view != null && view.getWindowToken() != null) {
					InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
					manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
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
