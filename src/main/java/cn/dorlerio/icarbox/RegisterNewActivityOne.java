/*
 * Handles the first registration step. The user types a mobile number after a fixed +86 prefix,
 * keeps the agreement box ticked and presses next to request an SMS code. The next button is
 * enabled only when agreed and nextEnabled are both true. The text watcher and the agreement
 * toggle each change one of those flags and then call updateNextButton. Pressing next validates
 * the number, calls UserApi.sendCheckCode on a ServerHttpClient background thread and handles the
 * reply on the UI thread. A six-character reply opens RegisterNewActivityTwo with the code, the
 * flag and the number, and this screen finishes.
 */
package cn.dorlerio.icarbox;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.dorlerio.icarbox.net.UserApi;
import cn.dorlerio.icarbox.utils.PhoneValidator;
import cn.dorlerio.icarbox.utils.ServerHttpClient;
import cn.dorlerio.icarbox.utils.UiHelper;

public class RegisterNewActivityOne extends Activity 
{
    // 手机号码
    private EditText frontPhoneEdit,laterPhoneEdit;
    //返回
    private Button backButton;
    //下一步
    private Button nextButton;
    //同意按钮
    private Button agreeButton,countryButton,dealButton;
    //是否同意
    private boolean agreed=true;
    // 下一步是否可点
    boolean nextEnabled=false;
    // 输入是否合法
    private boolean inputValid=false;
    // 输入注册的模式变量，0手机号，1邮箱
    private int phoneMode=0;
    /**
     * Read from the "flag" extra in onCreate and passed unchanged both to the server call and to
     * the next screen.
     */
    private String registerFlag;
    /**
     * Set by isInputValid as a side effect. The background request in getDuanXinPwrd reads this
     * field, so validation must run before it.
     */
    private String phoneNumber;
    // 验证码结果
	private String verifyResult=null;
	 
	// 为了与UiHelper交互
	protected final Activity activity=this;
	// 链接服务器
	public UserApi server=new UserApi(this);
	
	// 初始化手机号码编辑框
    private void initPhoneField()
    {
    	// The prefix is fixed text in a disabled field. Only laterPhoneEdit is read as the number.
    	frontPhoneEdit.setText("+86");
    	frontPhoneEdit.setEnabled(false);
    	frontPhoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() 
    	{
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) 
			{
				if (v.getId()==R.id.frontPhone) 
				{
					if (hasFocus==true) 
					{
						String str=frontPhoneEdit.getText().toString();//获得当前编辑框内容
						frontPhoneEdit.setText("");//清空当前编辑框内容
						frontPhoneEdit.setText(str);//在更新编辑框内容，已获得光标
					}
				}
				
			}
		});
    }
    
    /**
     * 判断用户输入的手机号是否合法
     */
    private boolean isInputValid()
    {
    	boolean valid=true;
    	// Trimmed, so leading or trailing spaces neither fail validation nor reach the server.
    	phoneNumber=laterPhoneEdit.getText().toString().trim();
    	// 手机号模式
    	if (phoneMode==0) 
    	{
    		// Only mode 0 is checked. For any other phoneMode value the input counts as valid
    		// whatever it holds.
    		if (!PhoneValidator.isPhoneNumber(phoneNumber)) 
    		{
    			UiHelper.showToast(activity,"请输入合法手机号");
    			valid=false;
			}
		}
    	return valid;
    }
    
    
    // 是否同意协议
    final void toggleAgreement()
    { 
        try 
        { 
             // The direct setEnabled(true) below is overridden right away by updateNextButton,
             // which still requires text in the number field.
             if(!agreed) 
             { 
                 agreed=true; 
                 Drawable theimg=getResources().getDrawable(R.drawable.checkdown);//获得勾号图片 
                 agreeButton.setBackgroundDrawable(theimg);  //设置agreeButton的背景色为theimg 
                 nextButton.setEnabled(true);
                 updateNextButton();
             }

             else 
             { 
                 Drawable theimg=getResources().getDrawable(R.drawable.checkup);//获得勾号图片 
                 agreeButton.setBackgroundDrawable(theimg);//设置的agreeButton背景色为theimg
                 agreed=false;  
                 updateNextButton();
             } 
        } 
        catch(Exception e) 
        { 
            e.printStackTrace(); 
        } 
     } 
    
    /**
     * 更新nextButton上的背景和文字颜色，以及是否可点
     */
    final void  updateNextButton()
    { 
        try 
        {     
        	// Both conditions are needed. For example, agreed with an empty field still gives the
        	// grey image, the disabled state and orange text.
        	if(agreed && nextEnabled) 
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
    
    /**
     * 获取短信验证码
     */
    final void getDuanXinPwrd(){
    	try {
			// An exception here is swallowed and leaves inputValid at whatever it held before.
			inputValid=isInputValid();
		} catch (Exception e) {
		}
    	if (inputValid){
    		// 在后台线程请求验证码，结果交回UI线程
    		ServerHttpClient.execute(new Runnable() { public void run() {
    		try
    		{
        	// Runs off the UI thread. verifyResult is shared with the UI-thread runnable below,
        	// which is posted only after this call returns or throws.
        	verifyResult=server.sendCheckCode(phoneNumber,registerFlag);
        	Log.e("String", verifyResult==null ? "null" : "received");
    		}
    		catch (Exception e) {
    			e.printStackTrace();
			}
    		runOnUiThread(new Runnable() { public void run() {
        	// Replies are checked in order. Null means no reply, and the two fixed server messages
        	// are shown as they are. Any other text must be exactly six characters to count as a
        	// code; a five-character reply gets the retry toast.
        	if (verifyResult==null) 
        	{
            	UiHelper.showToast(activity, "网络连接异常，请检查周边的网络情况");
            	
        	}
        	else if (verifyResult.equals("该手机号码已经被注册")) {
        		UiHelper.showToast(activity, verifyResult);
			}
        	else if (verifyResult.equals("该手机号码未注册")) {
        		UiHelper.showToast(activity, verifyResult);
			}
        	else if (verifyResult.length()!=6) 
        	{
            	UiHelper.showToast(activity, "验证获取不成功，请再尝试");
			}
        	else{
        		Log.e("test", "verify code received");
				try 
				{
					// Step two compares its input against the "duanxinResult" extra and reads
					// "flag" and "phoneNum" from the other two keys.
					Intent registerOne=new Intent(RegisterNewActivityOne.this, RegisterNewActivityTwo.class);
		    		registerOne.putExtra("duanxinResult", verifyResult);
		    		registerOne.putExtra("flag", registerFlag);
		    		registerOne.putExtra("phoneNum", phoneNumber);
		    		startActivity(registerOne);
		        	// Finishing removes step one from the back stack. Step two's back button
		        	// recreates it and passes the same flag.
		        	finish();
		        	
				} catch (Exception e) {
					 e.printStackTrace(); 
				}
            	
            	
        	}
    		}});
    		}});
    	}
    	
    	else {
    		UiHelper.showToast(activity, "请您完善信息");
		}
    }
    
    /**
     * 打开协议界面
     */
    public void openAgreement()
    {
    	try {
        	
        	Intent agreementIntent=new Intent(RegisterNewActivityOne.this,AgreementActivity.class); 
        	startActivity(agreementIntent);
        	overridePendingTransition(0, 0);
        	UiHelper.showToast(activity, "车宝协议");
           	
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newregisterone);
        
        // 获取界面组件
        frontPhoneEdit=(EditText)findViewById(R.id.frontPhone);
        laterPhoneEdit=(EditText)findViewById(R.id.laterphone);
        backButton=(Button)findViewById(R.id.registergoback);
        nextButton=(Button)findViewById(R.id.registeronenext);
        agreeButton=(Button)findViewById(R.id.checkthis);
        countryButton=(Button)findViewById(R.id.choiceCountry);
        dealButton=(Button)findViewById(R.id.deal);
        // 允许在主线程访问网络
		try {
			// permitAll lifts every StrictMode thread check for this thread, not just the network
			// one.
			StrictMode.ThreadPolicy policy=new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        // 初始化手机号码编辑框
        initPhoneField();
        // 注册监听接口
        backButton.setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);
        agreeButton.setOnClickListener(clickListener);
        countryButton.setOnClickListener(clickListener);
        dealButton.setOnClickListener(clickListener);
        // 获取标志，判断是注册还是修改 
        registerFlag=getIntent().getExtras().getString("flag");
        // 对文字变化进行监听
        laterPhoneEdit.addTextChangedListener(new TextWatcher() 
		{	
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}			
			@Override
			public void afterTextChanged(Editable editable) 
			{
				// Only emptiness matters here. The number's format is checked later by
				// isInputValid when next is pressed.
				nextEnabled=editable.length()>0;
				updateNextButton();
			}
		});
    }
    
    //添加事件
    View.OnClickListener clickListener=new View.OnClickListener() 
	{
		
		@Override
		public void onClick(View v) 
		{
			// One listener serves all five buttons. It is a field initializer, so it already
			// exists when onCreate registers it.
			switch (v.getId())
			{
			case R.id.registergoback://返回
				try 
				{
					// Back opens LoginActivity explicitly and then finishes, instead of just
					// popping this screen.
					Intent returnMainIntent=new Intent(RegisterNewActivityOne.this,LoginActivity.class);  
					startActivity(returnMainIntent);  
					overridePendingTransition(0, 0);
					finish();
				} catch (Exception e) 
				{
					e.printStackTrace();
				}
				break;
			case R.id.registeronenext://注册第一步中国手机号注册下一步
				getDuanXinPwrd();
				break;
			case R.id.checkthis://同意复选框
				toggleAgreement();  
				break;
			case R.id.deal://车宝协议
				openAgreement();
				break;
			// Selecting a country does nothing, so the prefix stays +86.
			case R.id.choiceCountry://选择国家和地区
				break;
			}
		}
	};
	
	 @Override 
     public boolean onKeyDown(int keyCode, KeyEvent event) 
     { 
       boolean result=true;; 
        // Back finishes with no transition animation and returns true, so the key is consumed.
        // Every other key gets the default handling.
        if (keyCode==KeyEvent.KEYCODE_BACK) 
        { 
             try 
             { 
                 finish();
                 overridePendingTransition(0, 0);                
              } 
             catch (Exception ez) 
             {
            	 ez.printStackTrace(); 	 
             } 
         } 
        else 
        	result=super.onKeyDown(keyCode, event); 

   	return result; 	 
    }	
}
