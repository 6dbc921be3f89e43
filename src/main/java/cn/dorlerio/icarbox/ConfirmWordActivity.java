/*
 * Runs the SMS verification step of registration. It reads the user name and password from the
 * launching intent, shows which number gets the 4-digit code, and starts a 30-second countdown.
 * Clicks either request a new code through ConfirmWordFetchTask or submit the typed code through
 * ConfirmWordSubmitTask, and their replies come back through ConfirmWordHandler. Countdown ticks
 * run on a java.util.Timer thread, so they only post messages 5 and 6 to uiHandler and never touch
 * views directly. onDestroy cancels the timer and sets it to null, which startCountdown checks.
 */
package cn.dorlerio.icarbox;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.dorlerio.icarbox.base.StackActivity;
import cn.dorlerio.icarbox.model.DataModel;
import cn.dorlerio.icarbox.net.UserApi;
import cn.dorlerio.icarbox.utils.PhoneValidator;
import cn.dorlerio.icarbox.utils.ServerHttpClient;
import cn.dorlerio.icarbox.utils.UiHelper;
import cn.dorlerio.icarbox.utils.ViewInject;
import cn.dorlerio.icarbox.utils.ViewInjector;

import java.util.Timer;
import java.util.TimerTask;

public class ConfirmWordActivity extends StackActivity{

	/**
	 * Filled in by ViewInjector in showSmsHint, so all injected fields stay null until that call.
	 */
	@ViewInject(value = R.id.email)
	private EditText emailInput;

	@ViewInject(value = R.id.tv_yanzheng)
	private TextView verifyHint;

	@ViewInject(value = R.id.btn_registText)
	TextView registText;
	
	@ViewInject(value = R.id.btn_regist)
	Button registButton;
	
	String userName;
	private String password;
	DataModel dataModel;
	private Timer timer;
	private TimerTask timerTask;
	private int attempts = 0;
	String smsCode = null;
	String verifyToken = null;
	/**
	 * Seconds left before another code can be requested. startCountdown resets it to 30.
	 */
	int countdown = 30;
	String resultCode;
	String commitResultCode;

	private String pendingCode = null;
	protected final Activity activity = this;
	/**
	 * Built during field initialization, so it holds this activity from construction on.
	 */
	public UserApi dialogHelper = new UserApi(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);// 去掉Activity上面的状态栏
			setContentView(R.layout.activity_confirm_word);
		}
		catch(Exception e){
		}
		// The "uname" extra is the phone number shown in the hint, and "pwd" is stored alongside
		// it.
		userName = getIntent().getStringExtra("uname");
		password= getIntent().getStringExtra("pwd");
		showSmsHint();
		timer = new Timer();
		startCountdown();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if (keyCode == KeyEvent.KEYCODE_BACK){
    		try{
 		    	finish();
 		    	overridePendingTransition(0,0);
    		}catch(Exception e){
    		}
    	}
    	else
    		return super.onKeyDown(keyCode, event);
    	return true;
	}
	
	@Override
	public synchronized void onResume() {
		super.onResume();
		theApp.setUiHandler(uiHandler);
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops every scheduled task. Setting the field to null tells startCountdown
		// that this timer is gone.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}
	

	@SuppressLint("NewApi")
	private void showSmsHint() {

		// Views must be injected after setContentView, and before any injected field such as
		// verifyHint is used.
		ViewInjector.injectViews(activity);
		verifyHint.setText("您的手机" + userName + "将收到一条4位验证短信");
	}

	final void startCountdown() {

		// A resend reply that arrives after onDestroy starts no countdown on the cancelled timer.
		if (timer == null) {
			return;
		}
		countdown = 30;
		timerTask = new ConfirmWordTimerTask(this);
		// The first tick comes after one second and then one per second. Each call schedules a new
		// task on the same timer.
		timer.schedule(timerTask, 1000, 1000);
	}

	/**
	 * Starting from 30, the first 29 calls each decrement the count and send message 5. The 30th
	 * call sees 1, sends message 6 and cancels the current task.
	 */
	final void tickCountdown() {

		if (countdown <= 1) {
			
			uiHandler.sendEmptyMessage(6);
			timerTask.cancel(); // 停止定时器
		} else {
			
			countdown--;
			uiHandler.sendEmptyMessage(5);
		}

	}

	/**
	 * Shows a wait indicator and runs the fetch task on ServerHttpClient. Its reply arrives
	 * through uiHandler.
	 */
	private void sendVerifyCode() {
		UiHelper.showPleaseWait(activity);
		ServerHttpClient.execute(new ConfirmWordFetchTask(this));
	}
	
	private void checkVerifyCode() {
		String verifyCode = emailInput.getText().toString().trim();
		// The code is trimmed first. A blank value or one that is not exactly 4 characters, such
		// as "123", gets a toast and is never sent.
		if (UiHelper.isBlank(verifyCode) || verifyCode.length() != 4) {
			UiHelper.showToast(activity, "请输入完整验证码");
			return;
		}
		UiHelper.showPleaseWait(activity);

		ServerHttpClient.execute(new ConfirmWordSubmitTask(this,verifyCode));
	}

	/**
	 * Called when a view has been clicked.
	 * 
	 * @param view
	 *            The view that was clicked.
	 */
	@SuppressWarnings("unused")
	public void onClick(View view) {
		// The left button closes this screen and goes back to registration. The right button
		// submits the code, and the register button asks for a new SMS.
		switch (view.getId()) {
		case R.id.iv_left:
			finish(); // 关闭activity
			UiHelper.startActivityWithoutAnimation(activity,
					RegisterActivity.class);
			break;
		case R.id.iv_right:
			checkVerifyCode();
			break;
		case R.id.btn_regist:
			sendVerifyCode();
			break;
		default:
			break;
		}
	}

	Handler uiHandler = new ConfirmWordHandler(this);
}
