/*
 * Checks the three fields on the UI thread and registers only when all pass. On success it shows a
 * progress dialog and starts a new thread running AccountRegisterRunnable with the trimmed name,
 * the password and that dialog. The back handler only closes the screen.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.dorlerio.icarbox.R;

/**
 * 注册聊天账号: user name, password and its confirmation, registered on the chat server.
 */
public class EMChat_RegisterActivity extends Activity {
	private EditText userNameEditText;
	private EditText passwordEditText;
	private EditText confirmPwdEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.emchat_activity_register);
		userNameEditText = (EditText) findViewById(R.id.username);
		passwordEditText = (EditText) findViewById(R.id.password);
		confirmPwdEditText = (EditText) findViewById(R.id.confirm_password);
	}

	/** 注册 */
	public void register(View view) {
		// Every value is trimmed first, so a name of only spaces counts as empty and a password "
		// ab " goes out as "ab".
		String username = userNameEditText.getText().toString().trim();
		String pwd = passwordEditText.getText().toString().trim();
		String confirmPwd = confirmPwdEditText.getText().toString().trim();
		// The checks run in order, so only the first failing one shows its toast; a mismatch moves
		// no focus and leaves both password fields as typed.
		if (TextUtils.isEmpty(username)) {
			Toast.makeText(this, "用户名不能为空！", Toast.LENGTH_SHORT).show();
			userNameEditText.requestFocus();
		} else if (TextUtils.isEmpty(pwd)) {
			Toast.makeText(this, "密码不能为空！", Toast.LENGTH_SHORT).show();
			passwordEditText.requestFocus();
		} else if (!pwd.equals(confirmPwd)) {
			Toast.makeText(this, "两次输入的密码不一致，请重新输入！", Toast.LENGTH_SHORT).show();
		} else {
			// The dialog goes to the worker with the credentials; nothing on this screen dismisses
			// it afterwards.
			ProgressDialog progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("正在注册...");
			progressDialog.show();
			new Thread(new AccountRegisterRunnable(this, username, pwd, progressDialog)).start();
		}
	}

	public void back(View view) {
		finish();
	}
}
