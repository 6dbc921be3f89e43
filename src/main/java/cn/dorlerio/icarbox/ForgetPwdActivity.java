/*
 * Screen for requesting a password reset. A tap on the find button reaches onClick, and
 * submitRequest trims the account text and rejects it unless it is filled in and looks like an
 * email or phone number. It then checks the network, disables the button and hands a ForgetPwdTask
 * to ServerHttpClient.execute. The account field holds the last value taken from the form, and
 * onResume passes handler to theApp each time the screen comes back. The injected views can only
 * be used after onCreate has set the layout and called setupWindow.
 */
package cn.dorlerio.icarbox;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import cn.dorlerio.icarbox.base.StackActivity;
import cn.dorlerio.icarbox.net.UserApi;
import cn.dorlerio.icarbox.utils.PhoneValidator;
import cn.dorlerio.icarbox.utils.ServerHttpClient;
import cn.dorlerio.icarbox.utils.UiHelper;
import cn.dorlerio.icarbox.utils.ViewInject;
import cn.dorlerio.icarbox.utils.ViewInjector;

public class ForgetPwdActivity extends StackActivity {
    String pendingText         = null;
    protected final Activity activity   = this;
    public UserApi helper = new UserApi(activity);
    // ---声明控件部分
    // 用户输入的用户名
    @ViewInject(value = R.id.email)
    EditText emailField;
    // 找回密码操作
    @ViewInject(value = R.id.btn_find_pwd)
    private Button findPwdButton;
    /**
     * Built when the activity is constructed, so it already exists by the time onResume hands it
     * to theApp.
     */
    Handler handler = new ForgetPwdMessageHandler(ForgetPwdActivity.this);

    /**
     * Trimmed text last read from emailField by submitRequest; it is overwritten on every submit,
     * including submits that are then rejected.
     */
    String account;

    /**
     * 初始化界面
     */
    private void setupWindow() {
        // 使用注释工具加载控件
        ViewInjector.injectViews(activity);
    }
    
    /**
     * 检查用户输入是否完整正确，并将其发送至服务器端处理
     */
    private void submitRequest() {
        // 取出用户输入的信息

        account = emailField.getText().toString().trim();
        
        // 检查用户输入是否完整
        if (PhoneValidator.isAnyEmpty(account)) {
            UiHelper.showToast(activity, "请输入完整的信息");
            return;
        }
        
        // 判断输入是否合法
        if(!PhoneValidator.isEmail(account)&&!PhoneValidator.isPhoneNumber(account)){
        	UiHelper.showToast(activity, "请输入邮箱或者手机号");
        	return;
        }

        // The input checks run first, so bad input never reaches the network check; with no
        // network only a dialog appears, the button stays clickable and nothing is sent.
        if (!ServerHttpClient.isNetworkAvailable(activity)) {
            // 网络是否可用
            UiHelper.showAlertDialog(activity, activity.getString(R.string.wrong_net), activity.getString(R.string.prompt));
        } else {
            // 执行找回密码操作
            disableSubmitButton();
            // The button was made unclickable just before this call so repeated taps cannot start
            // duplicate tasks; in this class only enableSubmitButton makes it clickable again.
            ServerHttpClient.execute(new ForgetPwdTask(this));
        }
    }


    /**
     * 禁用找回密码按钮
     */
    private final void disableSubmitButton() {
        findPwdButton.setClickable(false);
    }

    /**
     * 恢复找回密码按钮为可点击状态
     */
    final void enableSubmitButton() {
        
            findPwdButton.setClickable(true);
        
    }

    /**
     * 单击事件响应函数
     */
    public void onClick(View v) {
        int viewId = v.getId();

        switch (viewId) {
            case R.id.left:

                // The back arrow here and the back key in onKeyDown both close the screen with no
                // exit animation.
                finish();
                overridePendingTransition(0, 0);
                break;
            case R.id.btn_find_pwd:
                // 验证输入的信息并提交服务器进行处理
                submitRequest();
                break;
            default:
                break;
        }
    }

    // -- 覆写的函数
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The title feature must be requested before setContentView. Any exception in this
            // block is swallowed, and setupWindow still runs afterwards.
            requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉Activity上面的标题
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.activity_forget_pwd);

        } catch (Exception e) {
        }

        setupWindow();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == event.KEYCODE_BACK) {// 如果是返回键
            try {
            	
                finish();
                overridePendingTransition(0, 0);
            } catch (Exception e) {
            }
            // Returning true consumes the back key, so the default back handling does not also
            // run.
            return true;// 返回键已处理
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public synchronized void onResume() {
        super.onResume();

        // save reference to handler
        theApp.setUiHandler(handler);

    }
}
