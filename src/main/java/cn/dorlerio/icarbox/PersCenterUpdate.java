/*
 * Edits either the nickname or the email, chosen by the "title" extra ("nick" or "email"), with
 * "txt" holding the current value. isRight sets the labels for that mode and closes the screen for
 * any other title. On save, onclick trims the input, rejects unchanged text, cuts nicknames and
 * checks emails, and upDate then sends the change through ServerHttpClient.execute. A "成功" reply
 * is written into UserSession and PersCenterActivity is opened again.
 */
package cn.dorlerio.icarbox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.dorlerio.icarbox.helper.UserSession;
import cn.dorlerio.icarbox.net.UserApi;
import cn.dorlerio.icarbox.utils.PhoneValidator;
import cn.dorlerio.icarbox.utils.ServerHttpClient;
import cn.dorlerio.icarbox.utils.UiHelper;

public class PersCenterUpdate extends Activity {

	private TextView txt_hint;
	private TextView txt_title;
	private Button save;
	private EditText et_txt;
	private String value = null;
	private String title = null;
	private String newtxt = null;
	private String oldtxt = null;

	UserSession user;
	public UserApi netClient = new UserApi(this);

	/**
	 * 昵称达到20个字符时截取前20个字符，并提示
	 */
	private String truncatTxt(String a, Context context) {
		// Input of 20 or more characters is cut to its first 20 with a toast: a 25-character
		// nickname keeps 20 characters, and a 19-character one is returned unchanged.
		if (a.length() >= 20) { // 中文不超过10个,一个中文字符等于2个英文字符
			a = a.substring(0, 20);
			UiHelper.showToast(context, "您的昵称已经超过10个字符，将会自动保留前10位");
		}
		return a;

	}

	/**
	 * 根据title初始化界面
	 */
	private void isRight() {

		user = UserSession.getInstance();

		// title is null when the extras were missing, because onCreate swallows that failure; the
		// screen then closes.
		if (title == null) {

			finish();

		} else if (title.equals("nick")) {

			txt_title.setText("编辑昵称");
			txt_hint.setText("中文不超过10个,一个中文字符等于2个英文字符");
			
			et_txt.setText(value);
			oldtxt = value;
		} else if (title.equals("email")) {

			txt_title.setText("编辑邮箱");
			txt_hint.setText("例如：admin@sina.cn");
			et_txt.setText(value);
			oldtxt = value;
		} else
			finish();

	}

	/**
	 * 向服务器发送修改的数据
	 * 
	 * @param context
	 */
	private void upDate(final String txt, final String mail, final Context context) {

		// 在后台线程发送，结果交回UI线程
		ServerHttpClient.execute(new Runnable() { public void run() {
		// Exactly one of txt or mail is non-null, depending on the mode, and the sex argument is
		// always null here.
		final String result = netClient.modifyUserInfo(txt, mail, null);

		runOnUiThread(new Runnable() { public void run() {
		if (result == null) {
			UiHelper.showToast(context, "服务器连接错误，请检查网络是否正常");
		} else if (result.equals("成功")) {
			UiHelper.showToast(context, "修改成功");
			// The mode decides which session field takes the new value, so the session matches
			// what the server accepted.
			if (title.equals("nick")) {
				user.setNickname(txt);
			} else if (title.equals("email")) {
				user.setEmail(mail);
			}
			View view = getWindow().peekDecorView();// 如果有键盘，先隐藏键盘
			if (view != null && view.getWindowToken() != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}

			// Opens a new PersCenterActivity without finishing this screen, so this screen stays
			// on the back stack.
			Intent intent = new Intent(PersCenterUpdate.this,
					PersCenterActivity.class);
			startActivity(intent);

		} else
			UiHelper.showToast(context, "修改失败，网络异常");
		}});
		}});
	}

	/**
	 * 效验邮箱的是否合法
	 */
	private boolean isMail(String a) {
		boolean b = true;
		if (PhoneValidator.isEmail(a)) {
			b = true;
		} else {
			UiHelper.showToast(this, "请您输入正确的邮箱");
			b = false;
		}
		return b;

	}

	private void onclick() {
		newtxt = et_txt.getText().toString().trim();
		// The comparison runs after trimming, so adding only leading or trailing spaces counts as
		// no change.
		if (newtxt.equals(oldtxt)) { // 没有修改，就提示
			UiHelper.showToast(this, "没有需要更改的信息");
		} else if (title.equals("nick")) {
			String str = truncatTxt(newtxt, this);
			upDate(str, null, this);
		} else if (title.equals("email") && isMail(newtxt)) { // 效验合法就直接上传
			upDate(null, newtxt, this);
		}
	}

	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.updateleft: // 返回按钮
			try {
				View view = getWindow().peekDecorView();// 如果有键盘，先隐藏键盘
				if (view != null && view.getWindowToken() != null) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
				intent = new Intent(PersCenterUpdate.this,
						PersCenterActivity.class);

				startActivity(intent);
			} catch (Exception ex) {
			}

			break;
		case R.id.save:
			try {
				onclick();
				break;
			} catch (Exception ex) {
			}

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_newpers_centerupdate);
		} catch (Exception ex) {
		}
		txt_hint = (TextView) findViewById(R.id.txt_hint);
		txt_title = (TextView) findViewById(R.id.txt_title);
		save = (Button) findViewById(R.id.save);
		et_txt = (EditText) findViewById(R.id.et_txt);

		try {
			// getExtras can return null; the exception is then caught, title stays null, and
			// isRight closes the screen.
			Bundle b = getIntent().getExtras();
			title = b.getString("title"); // 用以判断要更改的东西
			value = b.getString("txt"); // 当前的值

		} catch (Exception e) {
			e.printStackTrace();

		}

		isRight();

	}

}
