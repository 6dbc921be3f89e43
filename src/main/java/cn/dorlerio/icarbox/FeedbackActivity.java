/*
 * Collects written feedback and sends the trimmed text through UserApi when the send button is
 * pressed. A ContentWatcher is attached to the content field, and submitFeedback sends only while
 * hasContent is true. The thread policy is set to permitAll, so calls made on the UI thread, such
 * as the apiClient request, are not flagged by StrictMode. Back hides the soft keyboard, then
 * closes the screen without animation.
 */
package cn.dorlerio.icarbox;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.dorlerio.icarbox.base.StackActivity;
import cn.dorlerio.icarbox.net.UserApi;
import cn.dorlerio.icarbox.utils.UiHelper;
import cn.dorlerio.icarbox.widget.ActionBarEx;
import cn.dorlerio.icarbox.widget.ClickableItem;
import cn.dorlerio.icarbox.widget.IntentAction;

public class FeedbackActivity extends StackActivity {

	protected final Activity activity = this;

	public UserApi apiClient = new UserApi(this);

	private EditText contentEdit;

	private EditText contactEdit;

	/**
	 * Starts false, so pressing send with nothing typed shows the empty-content toast.
	 * submitFeedback sets it back to false after a successful send.
	 */
	boolean hasContent = false;

	private String responseResult;

	private Handler handler = new FeedbackHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_feedback);
		} catch (Exception e) {
		}

		try {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		} catch (Exception e) {
			e.printStackTrace();
		}

		contentEdit = (EditText) this.findViewById(R.id.edtContent);

		contactEdit = (EditText) this.findViewById(R.id.edtContact);

		contentEdit.addTextChangedListener(new ContentWatcher(this));

		try {
			ActionBarEx actionBar = (ActionBarEx) findViewById(R.id.actionBar);
			actionBar.setTitle(R.string.more_feedback);
			IntentAction homeAction = new IntentAction(handler, 0, R.drawable.btn_back);
			actionBar.setHomeAction(homeAction);
			ClickableItem moreAction = new IntentAction(handler, 1, R.drawable.btn_more);
			actionBar.addAction(moreAction);
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				// peekDecorView returns null while the window has no decor, and a detached view
				// has no token. The keyboard is hidden only when both exist.
				View v = activity.getWindow().peekDecorView();
				if (v != null && v.getWindowToken() != null) {
					InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
				finish();
				overridePendingTransition(0, 0);
			} catch (Exception e) {
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void submitFeedback() {
		if (hasContent) {
			// The reply is compared as a string. Only exactly "true" counts as success; null and
			// every other value show the same busy toast.
			responseResult = apiClient.sendLeaveMessage(contentEdit.getText().toString().trim());
			if (responseResult == null) {
				UiHelper.showToast(activity, "网络繁忙，请稍后再试");
			} else if (responseResult.equals("true")) {
				UiHelper.showToast(activity, "建议我们已经知道了,请耐心等待我们的回复");
				// Clearing the field and the flag together stops a second press from resending the
				// same text.
				contentEdit.setText("");
				hasContent = false;
				try {
					// Success also posts what=1 to the handler, the same code the right-hand
					// action bar item is built with.
					Message msg = handler.obtainMessage();
					msg.what = 1;
					handler.sendMessage(msg);
				} catch (Exception e) {
				}
			} else {
				UiHelper.showToast(activity, "网络繁忙，请稍后再试");
			}
		} else {
			UiHelper.showToast(activity, "您还没有填写任何内容");
		}
	}

	/**
	 * Dispatches on view id; only btnSend is handled, and any other id is ignored.
	 */
	public void doclick(View view) {
		switch (view.getId()) {
		case R.id.btnSend:
			submitFeedback();
			break;
		default:
			break;
		}
	}

	@Override
	public synchronized void onResume() {
		super.onResume();
		theApp.setUiHandler(handler);
	}
}
