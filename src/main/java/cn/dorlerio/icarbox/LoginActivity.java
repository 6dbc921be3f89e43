/*
 * Login screen. A tap on the login button reaches doClick, and login trims the fields, derives
 * chatUserName, and checks that both fields are filled and the username is an email or phone
 * number. It then replaces password with its MD5 hash, checks the network, shows the logging-in
 * state and runs a LoginTask through ServerHttpClient. The other two buttons open
 * RegisterNewActivityOne with flag "2" for a forgotten password or "1" for registration.
 * loginEmChat signs in to EMChat with the credentials stored in UserSession, and setUserLetter
 * picks a user's index letter.
 */
package cn.dorlerio.icarbox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.dorlerio.icarbox.base.Md5Util;
import cn.dorlerio.icarbox.base.StackActivity;
import cn.dorlerio.icarbox.emchat.domain.User;
import cn.dorlerio.icarbox.helper.UserSession;
import cn.dorlerio.icarbox.model.DataModel;
import cn.dorlerio.icarbox.net.UserApi;
import cn.dorlerio.icarbox.utils.PhoneValidator;
import cn.dorlerio.icarbox.utils.ServerHttpClient;
import cn.dorlerio.icarbox.utils.UiHelper;
import cn.dorlerio.icarbox.utils.ViewInject;
import cn.dorlerio.icarbox.utils.ViewInjector;

import com.easemob.chat.EMChatManager;
import com.easemob.util.HanziToPinyin;

public class LoginActivity extends StackActivity {

	/**
	 * Log tag, taken from the runtime class's simple name.
	 */
	final String tag = getClass().getSimpleName();
	boolean loggingIn;
	// ---声明控件部分
	// 用户输入的用户名
	@ViewInject(value = R.id.et_username)
	EditText usernameField;
	// 用户输入的密码
	@ViewInject(value = R.id.et_pw)
	EditText passwordField;
	// 登录操作
	@ViewInject(value = R.id.bt_Logingo)
	private Button loginButton;

	// ---缓存与用户交互的数据，以便需要时使用
	// 用户输入的用户名
	String username;
	// 用户输入的密码
	String password;
	// 密码加密之后
	private String encryptedPassword;
	String pendingCode = null;
	String pendingText;
	// ---用于储存和使用登录成功后的用户信息
	// 用于保存和读取认证信息
	private UserSession userSession = null;
	// 是否自动登录
	private boolean autoLoginFlag = false;

	// ---其它辅助类
	protected final Activity activity = this;
	// 网络数据交换帮助类
	public UserApi helper = new UserApi(activity);
	DataModel helperView;
	boolean rememberFlag;
	private String chatUserName;

	/**
	 * 初始化界面
	 */
	private void setupListeners() {
		// 使用注释工具加载控件
		ViewInjector.injectViews(activity);
		// 绑定用户名的焦点变化监听器
		usernameField.setOnFocusChangeListener(usernameFocusListener);
		// 绑定密码的焦点变化监听器
		passwordField.setOnFocusChangeListener(passwordFocusListener);
	}

	// ----------------------------------------------------------
	/**
	 * 禁用登录按钮并显示登录中
	 */
	private final void showLoggingIn() {
		
			// 设置按钮不可点
			// 并改变按下后显示的文字
			loginButton.setClickable(false);
			// The button stays unclickable with this label until resetLoginButton restores both
			// the click state and the normal login text.
			loginButton.setText(activity.getString(R.string.logining));
		
	}

	/**
	 * 恢复登陆按钮为可点击状态
	 */
	final void resetLoginButton() {
		
			// 恢复原来的样式
			loginButton.setClickable(true);
			loginButton.setText(activity.getString(R.string.login));
	}

	/**
	 * 登录环信聊天系统
	 */
	final void loginEmChat() {
		try {
			// The credentials come from UserSession, not from the text fields, so this works only
			// once the session holds them. A null value throws at toString, and the exception is
			// only logged.
			String EMChatUsername = UserSession.getInstance().getUsername().toString();
			String EMChatPassword = UserSession.getInstance().getPassword().toString();
			theApp.setChatUsername(EMChatUsername);
			theApp.setChatPassword(EMChatPassword);
			// The credentials and the logged-in flag are stored in theApp before login is called,
			// so they are already set while the login is still pending.
			theApp.setLoggedIn(true);
			EMChatManager.getInstance().login(EMChatUsername,
					EMChatPassword,
					new LoginCallback(LoginActivity.this,
							EMChatUsername, EMChatPassword));
		} catch (Exception e) {
			Log.d(tag, e.toString());
		}

	}

	// ----------------------------------------------------------

	/**
	 * 检查用户输入是否完整正确，并将其发送至服务器端处理
	 */
	private void login() {
		// 取出用户输入的信息
		username = usernameField.getText().toString().trim();
		password = passwordField.getText().toString().trim();
		chatUserName = username;
		if (chatUserName != null && chatUserName.contains("@")) {
			int index = chatUserName.indexOf("@");
			if (index >= 1 && index < chatUserName.length()) {
				chatUserName = chatUserName.substring(0, index);
				Log.d(tag, "EMChatUserName: " + chatUserName);
			}
		}

		// 检查用户输入是否完整
		if (PhoneValidator.isAnyEmpty(username, password)) {
			UiHelper.showToast(activity, "请输入完整的信息");
			return;
		}

		// 判断输入是否合法
		if (!PhoneValidator.isEmail(username) && !PhoneValidator.isPhoneNumber(username)) {
			UiHelper.showToast(activity, "请输入邮箱或者手机号");
			return;
		}
		// 密码加密
		password = Md5Util.md5(password);
		encryptedPassword = password;

		// 判断网络状况
		if (!ServerHttpClient.isNetworkAvailable(activity)) {
			UiHelper.showAlertDialog(activity,
					activity.getString(R.string.wrong_net),
					activity.getString(R.string.prompt));
		} else {
			// 开始登录进行
			showLoggingIn();
			// 申请登录所需要的Task任务
			LoginTask loginTask = new LoginTask(this);
			// The button was disabled just before this call, so taps made while the task runs
			// cannot start a second login.
			ServerHttpClient.execute(loginTask);
		}
	}

	/**
	 * 单击事件处理函数
	 * 
	 * @param view
	 */
	public void doClick(View view) {
		Intent intent;
		int viewId = view.getId();
		switch (viewId) {

		case R.id.bt_Logingo:
			// 登录
			login();
			break;
		case R.id.bt_reset:
			// 忘记密码操作
			intent = new Intent(activity, RegisterNewActivityOne.class);
			// Both buttons open the same screen, and the "flag" extra selects the flow: "2" for
			// the forgotten-password button, "1" for registration.
			intent.putExtra("flag", "2");
			startActivity(intent);
			break;
		case R.id.gotoregist:
			// 注册操作
			intent = new Intent(activity, RegisterNewActivityOne.class);
			intent.putExtra("flag", "1");
			startActivity(intent);
			break;
		}
	}

	// -- 覆写的函数
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newlogin);
		try {
			// permitAll turns off every thread-policy check for the main thread, so blocking calls
			// made on it later are not reported by StrictMode.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		} catch (Exception e) {
			e.printStackTrace();
		}

		setupListeners();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == event.KEYCODE_BACK) {// 如果是返回键
			try {
				// The back key never closes this screen itself: it only calls
				// MainActivity.cleanUpInstance, ignores any exception and consumes the key.
				MainActivity.cleanUpInstance();
			} catch (Exception e) {
			}
			return true;// 返回键已处理
		}
		return super.onKeyDown(keyCode, event);
	}

	// ---用户名有焦点时的响应
	private View.OnFocusChangeListener usernameFocusListener = new LoginFocusListener(
			this);

	// ---密码有焦点时的响应
	private View.OnFocusChangeListener passwordFocusListener = new PasswordFocusListener(
			this);

	@Override
	public synchronized void onResume() {
		super.onResume();
		// save reference to handler
		theApp.setUiHandler(handler);
	}

	/**
	 * Created at construction, like every field initializer, so it already exists when onResume
	 * hands it to theApp even though it is declared last.
	 */
	Handler handler = new LoginMessageHandler(LoginActivity.this);

	/**
	 * 设置用户的首字母标签
	 * 
	 * @param objectId
	 * @param userInfo
	 */
	final void setUserLetter(String objectId, User userInfo) {
		// The source name is the remark, else the nick, else the username. "item_new_friends" and
		// the other fixed id get an empty header, and a leading digit gives "#". Otherwise the
		// uppercased pinyin initial of the first character is used, and it becomes "#" if it is
		// outside a–z. Example: empty remark and nick with username "tom" gives "T". Exceptions
		// are printed and swallowed.
		String headerName = null;
		try {
			if (!TextUtils.isEmpty(userInfo.getRemark())) {
				headerName = userInfo.getRemark();
			} else if (!TextUtils.isEmpty(userInfo.getNick())) {
				headerName = userInfo.getNick();
			} else {
				headerName = userInfo.getUsername();
			}
			if (objectId.equals("item_new_friends")) {
				userInfo.setHeader("");
			} else if (objectId.equals("0510110")) {
				userInfo.setHeader("");
			} else if (Character.isDigit(headerName.charAt(0))) {
				userInfo.setHeader("#");
			} else {
				// 首字母支持 汉字转拼音
				userInfo.setHeader(HanziToPinyin.getInstance()
						.get(headerName.substring(0, 1)).get(0).target
						.substring(0, 1).toUpperCase());
				char header = userInfo.getHeader().toLowerCase().charAt(0);
				if (header < 'a' || header > 'z') {
					userInfo.setHeader("#");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
