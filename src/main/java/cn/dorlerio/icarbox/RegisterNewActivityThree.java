/*
 * Handles the last registration step: the user types a password twice, and submit sends the phone
 * number, the MD5 of the password and the flag to UserApi.registerUser. Submit is enabled only
 * once both fields hold at least six characters. Each text watcher sets its own validity flag and
 * then calls updateSubmitButton. The request runs on a ServerHttpClient background thread, and its
 * string reply is handled on the UI thread. With flag "1" extra app type and validation fields are
 * sent and success shows a progress dialog. With any other flag, success shows a toast and closes
 * the screen.
 */
package cn.dorlerio.icarbox;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.dorlerio.icarbox.base.Md5Util;
import cn.dorlerio.icarbox.comm.User;
import cn.dorlerio.icarbox.net.UserApi;
import cn.dorlerio.icarbox.utils.ServerHttpClient;
import cn.dorlerio.icarbox.utils.UiHelper;

public class RegisterNewActivityThree extends Activity 
{
	// 结束按钮
	private Button finishButton,submitButton;
	// 密码编辑框
	private EditText pwdEdit1,pwdEdit2;
	
	String phoneNumber;
	String registerFlag=null;
	// 字符
	private String serverResult;
	private String pwd1;//存放输入的第一次密码
	private String pwd2;//存放输入的第二次密码
	/**
	 * Digest from Md5Util of the trimmed first password. Only this digest, not the typed text, is
	 * set on the User.
	 */
	String encodedPwd;
	// 与服务器交互
	public UserApi server=new UserApi(this);
	// 是否可提交
	boolean pwd1Valid=false;
	boolean pwd2Valid=false;
	// 和UiHelper交互
	protected final Activity activity=this;
	// 注册是否成功标志
	boolean registerSuccess=false;
	// 注册是否正在进行
	boolean registering=false;
	
    // 开启注册线程
    private void startRegisterThread()
    {
    	try {
        	// The dialog is shown on the UI thread, and a new thread dismisses it as soon as that
        	// thread starts.
        	final ProgressDialog pd=new ProgressDialog(RegisterNewActivityThree.this);
        	pd.setMessage("正在注册...");
        	pd.show();
    		new Thread(new Runnable() 
    		{
    			@Override
    			public void run() 
    			{
    				pd.dismiss();
    			}
    		}).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
   
    /**
     * 读取密码
     */
    private void readPasswords()
    {
    	// Both values are trimmed, but the watchers count the untrimmed length. So "  abcd" has
    	// six characters and enables submit, yet is compared and hashed as "abcd".
    	pwd1=pwdEdit1.getText().toString().trim();
    	pwd2=pwdEdit2.getText().toString().trim();
    }
    
    // 注册
	final void submitRegistration()
    {
    	try {
    		readPasswords();
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	// 如果密码不相同，提示并返回
    	if (!pwd1.equals(pwd2))
    	{
    		UiHelper.showToast(activity, "2次密码输入不一致");
    		return;
    	}
    	// 进行注册
    	else 
    	{
    		// 在后台线程注册，结果交回UI线程
    		ServerHttpClient.execute(new Runnable() { public void run() {
    		try {
    			// The User is built on the background thread from fields set earlier by onCreate
    			// and readPasswords.
    			User user=new User();
        		user.setUserPhoneNum(phoneNumber);
        		encodedPwd=Md5Util.md5(pwd1);
        		user.setPassword(encodedPwd);
        		user.setFlag(registerFlag);
        		// Only flag "1" adds appType "21" and validatedFlag "09". Those fields are
        		// declared further down but set at construction, before this can run.
        		if (registerFlag.equals("1")) {
        			user.setAppType(appType);
            		user.setIs_Validated(validatedFlag);
				}
        		
        		// Exceptions from the request are swallowed, so serverResult keeps whatever value
        		// it held before.
        		serverResult= server.registerUser(user);
			} catch (Exception e) {
			}
        	
    		runOnUiThread(new Runnable() { public void run() {
        	try {
        		if (serverResult==null)
        		{
        			UiHelper.showToast(activity, "网络连接异常，请检查周边的网络情况");
        		}
        		else if (serverResult.equals("true")) {
        			registerSuccess=true;
        			if (registerFlag.equals("1")) {
        				startRegisterThread();
        			}
        			else {
        				Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
            			finish();
        			}
				}
        		else{
            		registerSuccess=false;
            		UiHelper.showToast(activity, "密码设置失败，请再尝试");
            	}
        		
			} catch (Exception e) {
			}
    		}});
    		}});
        	
    	}
    }
    
    /**
     * 更新提交按钮
     */
	final void updateSubmitButton()
    {
    	try {
        	// Both fields must reach six characters here. Whether the two passwords match is
        	// checked only on submit.
        	if (pwd1Valid&&pwd2Valid)
        	{
    			submitButton.setEnabled(true);
    			submitButton.setTextColor(Color.parseColor("#FFFFFF"));
        	}
        	else {
    			submitButton.setEnabled(false);
    			submitButton.setTextColor(Color.parseColor("#fbad67"));	
    		}
		} 
    	catch (Exception e) 
		{
			e.printStackTrace();
		}
    	
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newregisterthree);
        
        Bundle bundle=getIntent().getExtras();
        phoneNumber=bundle.getString("phoneNum");
        registerFlag=bundle.getString("flag");
        // The "flag" extra is required: it is logged here and compared with "1" during submission.
        Log.e("flag", registerFlag);
        
     // 启动网络
     		try {
   			StrictMode.ThreadPolicy policy=new StrictMode.ThreadPolicy.Builder().permitAll().build();
   			StrictMode.setThreadPolicy(policy);
   		} catch (Exception e) {
   			e.printStackTrace();
   		}
        
        // 获取界面组件
        finishButton=(Button)findViewById(R.id.gofinish);
        submitButton=(Button)findViewById(R.id.issure);
    	pwdEdit1=(EditText)findViewById(R.id.et_pw1);
    	pwdEdit2=(EditText)findViewById(R.id.et_pw2);
    			
        // 注册监听接口
        finishButton.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
        // Starts disabled because both validity flags start false and no watcher has fired yet.
        submitButton.setEnabled(false);
        
        // 对密码文字变化进行监听
        pwdEdit1.addTextChangedListener(new TextWatcher() 
		{	
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}			
			@Override
			public void afterTextChanged(Editable s) {
				String tempString=s.toString();
				// 密码位数>=6才有效
				if (tempString.length()>=6) {
					pwd1Valid=true;
				}
				else {
					pwd1Valid=false;
				}
				updateSubmitButton();
				
			}
		});
        pwdEdit2.addTextChangedListener(new TextWatcher() 
		{	
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}			
			@Override
			public void afterTextChanged(Editable s) {
				String tempString=s.toString();
				// 密码位数>=6才有效
				if (tempString.length()>=6) {
					pwd2Valid=true;
				}
				else {
					pwd2Valid=false;
				}
				updateSubmitButton();
				
			}
		});
    }
    
    private String appType="21";
    private String validatedFlag="09"; 
  //添加事件
    View.OnClickListener clickListener=new View.OnClickListener() 
	{
		
		@Override
		public void onClick(View v) 
		{
			switch (v.getId())
			{
			case R.id.gofinish://结束
				try 
				{
		        	finish();
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
				break;
			case R.id.issure://注册密码第三步确定提交
				if (!registering) 
				{
					registering=true;
					submitRegistration();
					registering=false;
				}
				break;
			}
		}
	};
	
	    
	 
}
