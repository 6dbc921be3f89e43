/*
 * Registers a new account by phone number or e-mail. Two tabs set registerMode and swap the
 * input's icon and hint. The register button runs validateInput and, if it passes, shows a wait
 * indicator and hands a PhoneRegisterTask or EmailRegisterTask to ServerHttpClient. validateInput
 * also fills the phoneOrEmail, password and userName fields on this instance, which is what the
 * tasks receive.
 */
package cn.dorlerio.icarbox;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

public class RegisterActivity extends StackActivity {
	//将手机、邮箱合并为一项
	@ViewInject(R.id.et_phone_email)
	private EditText phoneOrEmailField;

	@ViewInject(R.id.et_pwd)
	private EditText passwordField;
	
	@ViewInject(R.id.et_pwdAgain)
	EditText passwordAgainField;
	
	@ViewInject(R.id.tv_phone_regist)
	private TextView  phoneTab;
	
	@ViewInject(R.id.tv_email_regist)
	private TextView  emailTab;

	String phoneOrEmail;
	String userName;
	String password;
	
	private String passwordAgain;

	DataModel dataModel;

	final String tag = this.getClass().getSimpleName();

	//注册方式选择，0-手机注册，1-邮箱注册
	int registerMode=0;

	String accountInfo = null, statusInfo = null;
	
	private String registerOrChangePassword = null;
	
	protected final Activity activity = this;

	public UserApi registerHelper = new UserApi(this);

	Handler handler = new RegisterHandler(this);
	@SuppressLint("NewApi") private void initViews() {
		ViewInjector.injectViews(activity);

		registerOrChangePassword = getIntent().getStringExtra("registerorchangepassword");

		passwordField.setOnFocusChangeListener(new PasswordFocusListener2(this));
	}

	/**
	 * Nothing is sent unless validation passes. registerMode 0 picks the phone task, and any other
	 * value picks the e-mail task.
	 */
	private void attemptRegister() {

		if (!validateInput()) {
			return;
		}
		if(registerMode==0){
			UiHelper.showPleaseWait(activity);
			ServerHttpClient.execute(new PhoneRegisterTask(this));
		}
		else {
			UiHelper.showPleaseWait(activity);
			ServerHttpClient.execute(new EmailRegisterTask(this));
		}		
	}
	
	/**
	 * 注册时显示Progress
	 */
	final void showRegisterProgress(){
		
		try {
			ProgressDialog dialog = new ProgressDialog(this);
			dialog.setMessage("正在注册...");
			dialog.show();
			// The dialog is handed to RegisterRunnable, which runs on a new thread.
			new Thread(new RegisterRunnable(this, dialog)).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean validateInput() {
		//将电话、邮箱合为一项
		phoneOrEmail=phoneOrEmailField.getText().toString().trim();

		password=passwordField.getText().toString().trim();
		
		passwordAgain=passwordAgainField.getText().toString().trim();

		// Fields are trimmed first, so input of only spaces counts as empty.
		if (PhoneValidator.isAnyEmpty(phoneOrEmail, password, passwordAgain)) {
			UiHelper.showToast(activity, "请输入完整的信息");
			return false;
		}

		if (0 == registerMode && !PhoneValidator.isPhoneNumber(phoneOrEmail)) {
			UiHelper.showToast(activity, "请输入合法手机号");
			return false;
		}
		else if(1 == registerMode && !PhoneValidator.isEmail(phoneOrEmail)){
			UiHelper.showToast(activity, "请输入合法邮箱");
			return false;	
		}

		if (!password.equals(passwordAgain)) {
			UiHelper.showToast(activity, "密码输入不一致");
			return false;
		}
		// an e-mail address is reduced to the part before "@"
		userName = phoneOrEmail;
		if (userName == null || !userName.contains("@")) {
			return true;
		}
		int ind = userName.indexOf("@");
		if (ind < 1 || ind >= userName.length()) {
			return true;
		}
		userName = userName.substring(0, ind);
		Log.d(tag, "EMChatUserName: " + userName);

		return true;

	}

	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.btn_regist:// 注册
			attemptRegister();
			break;
		case R.id.btn_login://选择登陆
			finish();
			break;
		// The new icon borrows the bounds of the current left drawable, so the field must already
		// have one from the layout or this line throws.
		case R.id.tv_phone_regist://手机号注册
			registerMode=0;
			//切换样式
			//更改图标为手机
			
			Drawable dwLeft = getResources().getDrawable(R.drawable.phone); 
			// 这一步必须要做,否则不会显示.
			dwLeft.setBounds(phoneOrEmailField.getCompoundDrawables()[0].getBounds());
			phoneOrEmailField.setCompoundDrawables(dwLeft, null, null, null);
			System.out.println("大小："+dwLeft.getMinimumHeight());
			phoneOrEmailField.setHint("手机号");
			phoneTab.setBackgroundResource(R.drawable.regist_phone_checked);
			emailTab.setBackgroundResource(R.drawable.regist_email_uncheck);
			break;
		case R.id.tv_email_regist://邮箱注册
			registerMode=1;
			
			Drawable dwLeft2 = getResources().getDrawable(R.drawable.email); 
			// 这一步必须要做,否则不会显示.
			dwLeft2.setBounds(phoneOrEmailField.getCompoundDrawables()[0].getBounds());
			phoneOrEmailField.setCompoundDrawables(dwLeft2, null, null, null);
			System.out.println("大小2："+dwLeft2.getMinimumHeight());
			phoneOrEmailField.setHint("邮箱"); 
			emailTab.setBackgroundResource(R.drawable.regist_email_checked);
			phoneTab.setBackgroundResource(R.drawable.regist_phone_uncheck);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//隐藏状态栏
		super.onCreate(savedInstanceState);
		try{
		    requestWindowFeature(Window.FEATURE_NO_TITLE);
		    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		    setContentView(R.layout.activity_register);
	    }catch(Exception e){}
         
		initViews();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try{
				finish();
				overridePendingTransition(0, 0);
			}catch(Exception e){}
			return true;
		}
		else{
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public synchronized void onResume() {
		super.onResume();
		// Routes the app's UI messages to this activity's handler while it is in front.
		theApp.setUiHandler(handler);
	}
}
