/*
 * Handles the second registration step: the user types the SMS code, which is compared locally
 * with the code step one received. A match opens RegisterNewActivityThree. A 120-second countdown
 * runs on a worker thread and posts the remaining seconds to a Handler, which keeps the resend
 * button disabled until zero. Resending calls UserApi.sendCheckCode on a ServerHttpClient thread.
 * On the UI thread, any non-null reply replaces the expected code and restarts the countdown.
 * timerCancelled, countdownThread and countdown are shared between the UI thread and the worker,
 * which synchronize on the activity.
 */
package cn.dorlerio.icarbox;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.dorlerio.icarbox.net.UserApi;
import cn.dorlerio.icarbox.utils.ServerHttpClient;
import cn.dorlerio.icarbox.utils.UiHelper;

public class RegisterNewActivityTwo extends Activity 
{
	//验证码
	private EditText codeEdit;
	//返回上一界面
	private Button nextButton,backButton;
	private TextView phoneTextView,hintTextView;
	//短信的字符串的信息
	private String expectedCode,enteredCode,phoneNum;
	// 流程系统参数
	private String registerFlag=null;
	// 重发验证码按钮
	Button resendButton;
	// 提示文字
	private String sentHint="我们已发送验证码短信到这个号码";
	// 注册是否可进行下一步
	boolean nextEnabled=false;
	// 联网接口
	public UserApi server=new UserApi(this);//链接服务器
	// 为了与UiHelper交互
	protected final Activity activity=this;
	
	// 变量辅助计时器
	volatile boolean timerCancelled=false;
	
	/**
     * 验证输入的验证码是否正确
     */
    final void verifyAndProceed()
    {
    	try {
    		// 读取用户输入码
    		enteredCode=codeEdit.getText().toString().trim();
			// Exact string comparison after trimming. The input must equal expectedCode, which
			// comes from the step-one extra or the last successful resend.
			if (enteredCode.equals(expectedCode))
			{
				if (countdownThread!=null) {
					// Makes the worker stop at its next tick instead of posting updates after this
					// screen finishes.
					timerCancelled=true;
				}
				Intent registerTwo=new Intent(RegisterNewActivityTwo.this,RegisterNewActivityThree.class);
				registerTwo.putExtra("phoneNum", phoneNum);
				// The code goes under "resultstr", but step three reads only "phoneNum" and
				// "flag".
				registerTwo.putExtra("resultstr", expectedCode);
				registerTwo.putExtra("flag", registerFlag);
				startActivity(registerTwo);
				finish();
			}
			else {
				UiHelper.showToast(activity, "验证码有误，请再尝试");
			}
		} 
    	catch (Exception e) 
		{
			e.printStackTrace();
		}
    	
    }
    
    /**
     * 重新发送验证码
     */
    final void fetchVerifyCode()
    {
    	// 在后台线程请求验证码，结果交回UI线程
    	ServerHttpClient.execute(new Runnable() { public void run() {
    	try {
        	// Runs on the background thread. Only the result is handed to the UI thread, which is
        	// where expectedCode and the countdown are changed.
        	final String code=server.sendCheckCode(phoneNum,registerFlag);
        	runOnUiThread(new Runnable() { public void run() {
        	// On null the old expected code stays valid and the countdown is not restarted.
        	if (code==null) {
        		UiHelper.showToast(activity, "验证码发送失败，请检查网络");
        		return;
        	}
        	expectedCode=code;
        	startCountdown();
        	}});
		} 
    	catch (Exception e) 
		{
			e.printStackTrace();
		}
    	}});
    	
    }
    
    
	//验证码120秒后显示重新发送触摸键
	Thread countdownThread;
	/**
	 * Remaining seconds. startCountdown sets it and the worker decrements it, each while holding
	 * the activity lock.
	 */
	int countdown;
	final void startCountdown()
	{
		try {
			synchronized (this) {
			// Interrupting the previous worker wakes it from sleep so it returns. A worker not
			// sleeping at that moment instead sees that it is no longer countdownThread and
			// returns.
			if (countdownThread!=null) countdownThread.interrupt();
			countdown=120;
			timerCancelled=false;
			countdownThread=new Thread(new Runnable() 
			{
				
				@Override
				public void run() 
				{
					while (countdown>0) 
					{
						try
						{
							Thread.sleep(1000);
						}
						catch (InterruptedException e) 
						{
							return;
						} 
						synchronized (RegisterNewActivityTwo.this)
						{
							// Checked under the lock, so a cancelled or replaced worker never
							// decrements or posts. After a resend mid-count, only the new thread
							// keeps counting.
							if (timerCancelled || countdownThread!=Thread.currentThread()) return;
							countdown--;
							// msg.what carries the remaining seconds. The first message, after one
							// second, is 119; the 120th is 0, which re-enables the button.
							handler.sendEmptyMessage(countdown);
						}
					}	
				}
			});
			countdownThread.start();
			}
		} catch (Exception e) {
		}
		
	}

	//验证码120秒后显示重新发送触摸键
	Handler handler;
	
	
	
	// 是否可进行下一步
	final void  updateNextButton()
    { 
        try 
        {     
        	// Only emptiness is checked here. The code's content is compared when next is pressed.
        	if(nextEnabled) 
        	{ 
        		Drawable theimg=getResources().getDrawable(R.drawable.zhucenextup);  // 获得图片 
                nextButton.setBackgroundDrawable(theimg);  //设置nextButton背景为图片
                nextButton.setEnabled(true);
                nextButton.setTextColor(Color.parseColor("#ffffff"));
            } 
        	else 
        	{ 
                Drawable theimg=getResources().getDrawable(R.drawable.zhucenextdown);  // 通过图档载入器获得图片文件，获得文字图片 
                nextButton.setBackgroundDrawable(theimg);  //设置nextButton背景为图片
                nextButton.setEnabled(false); 
                nextButton.setTextColor(Color.parseColor("#fbad67"));
            } 
        } 
        catch(Exception e)
        { 
            e.printStackTrace(); 
        } 
     } 
	
	
    
	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newregistertwo);
		
		Bundle bundle=getIntent().getExtras();
		expectedCode=bundle.getString("duanxinResult");
		phoneNum=bundle.getString("phoneNum");
		registerFlag=bundle.getString("flag");
		
		// 允许在主线程访问网络
		try {
			StrictMode.ThreadPolicy policy=new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// 获取组件
		codeEdit=(EditText)findViewById(R.id.et_duanxin);
		nextButton=(Button)findViewById(R.id.registertwonext);
		backButton=(Button)findViewById(R.id.registergoback);
		resendButton=(Button)findViewById(R.id.Dx_again);
		phoneTextView=(TextView)findViewById(R.id.Txt_PhoneNum);
		hintTextView=(TextView)findViewById(R.id.txt_text);
		
		// 显示手机号码
		phoneTextView.setText(phoneNum);
		try {
			SpannableStringBuilder phoneSpan=new SpannableStringBuilder(sentHint);
			ForegroundColorSpan span1=new ForegroundColorSpan(Color.parseColor("#37b641"));
			// Colours characters 5 to 9 of sentHint green; the end index 10 is exclusive.
			phoneSpan.setSpan(span1, 5, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			hintTextView.setText(phoneSpan);
		} catch (Exception e) {
			e.printStackTrace();
		}
		

		// 注册监听接口
		nextButton.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		resendButton.setOnClickListener(clickListener);
		// 对文字变化进行监听
		codeEdit.addTextChangedListener(new TextWatcher() 
		{	
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {	}			
			@Override
			public void afterTextChanged(Editable editable) 
			{
				nextEnabled=editable.length()>0;
				updateNextButton();
			}
		});
		
		// Created before startCountdown below, because the worker posts to this field. Built on
		// the main thread, it uses the main looper, so handleMessage may touch the views.
		handler=new Handler()
		{
			public void handleMessage(android.os.Message msg) 
			{
				// Until the first message arrives one second after start, the resend button keeps
				// its layout state.
				int count=msg.what;
				if (count>0) 
				{
					resendButton.setEnabled(false);
					resendButton.setText("短信未收到吗？等待"+count+"秒");
				}
				else {
					resendButton.setEnabled(true);
					resendButton.setText("点此重发验证码");
				}
			};
		};
		
		startCountdown();

	}
	
	@Override
	protected void onDestroy() {
		// Cancels and interrupts the worker and drops queued messages, so no countdown update
		// reaches a destroyed screen.
		timerCancelled=true;
		if (countdownThread!=null) {
			countdownThread.interrupt();
		}
		if (handler!=null) {
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}
	
	//添加事件
    View.OnClickListener clickListener=new View.OnClickListener() 
	{
		
		@Override
		public void onClick(View v) 
		{
			switch (v.getId())
			{
			case R.id.registergoback:
				try 
				{
					if (countdownThread!=null) {
						timerCancelled=true;
					}
					
					// The flag is passed back because step one reads it from its extras in
					// onCreate.
					Intent returnRegisterIntent=new Intent(RegisterNewActivityTwo.this,RegisterNewActivityOne.class);
					returnRegisterIntent.putExtra("flag", registerFlag);
					startActivity(returnRegisterIntent);
					overridePendingTransition(0, 0);
					finish();
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}	
				
				break;
			case R.id.registertwonext:
				verifyAndProceed();
				break;
			case R.id.Dx_again:
				fetchVerifyCode();
				break;
			}
		}
	};
	
}
