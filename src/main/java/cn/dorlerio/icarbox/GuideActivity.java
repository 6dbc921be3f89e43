/*
 * Start-up screen. onCreate sets the layout, and checkLoginState copies the saved credentials from
 * UserSession into theApp. It then posts message 1 to handler when a username is stored, or 2 when
 * it is blank, and a GuideDelayTask is started on a new thread. autoLogin signs in to the EMChat
 * service with the credentials held in theApp. setUserLetter derives a user's index letter, and
 * the back key opens MainActivity instead of only closing this screen.
 */
package cn.dorlerio.icarbox;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import cn.dorlerio.icarbox.base.StackFragmentActivity;
import cn.dorlerio.icarbox.emchat.domain.User;
import cn.dorlerio.icarbox.helper.UserSession;
import cn.dorlerio.icarbox.utils.UiHelper;
import cn.dorlerio.icarbox.widget.ImagePagerAdapter;
import cn.dorlerio.icarbox.widget.ViewPagerIndicator;

import com.easemob.chat.EMChatManager;
import com.easemob.util.HanziToPinyin;

public class GuideActivity extends StackFragmentActivity {
    private final String    tag      = "GuideActivity";
    boolean                 running  = true;
    private ViewPager        viewPager  = null;
    private ViewPagerIndicator indicator =null;
    private UserSession        userSession;
    private ImagePagerAdapter progressDialog = null;

    /**
     * Created at construction time, so checkLoginState can already post to it during onCreate.
     */
    Handler                          handler  = new GuideMessageHandler(GuideActivity.this);

    @SuppressLint({ "DefaultLocale", "HandlerLeak" })
    final void setUserLetter(String objectId, User userInfo) {
        // The source name is the remark, else the nick, else the username. Two fixed ids get an
        // empty header, and a name starting with a digit gets "#". Otherwise the pinyin initial of
        // the first character is uppercased, and anything outside a–z becomes "#". Example: empty
        // remark and nick "alice" gives "A"; "9lives" gives "#". An empty name throws at
        // charAt(0); the exception is printed and this call sets no header.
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
                userInfo.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target.substring(0, 1).toUpperCase());
                char header = userInfo.getHeader().toLowerCase().charAt(0);
                if (header < 'a' || header > 'z') {
                    userInfo.setHeader("#");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 检查内存中是否存在用户信息，若有则使用，若无则取本地内存
     */
    private void checkLoginState() {
		try {
			// The session is loaded only on the first call. The credentials are copied into theApp
			// here because autoLogin reads them from there, not from the session.
			if (userSession == null) {
				userSession = UserSession.getInstance(this);
				theApp.setChatUsername(userSession.getUsername());
				theApp.setChatPassword(userSession.getPassword());

			}
			// A blank stored username posts 2 and any other posts 1; any exception is swallowed
			// and then no message is sent.
			if (UiHelper.isBlank(userSession.getUsername())) {
				handler.sendEmptyMessage(2);
				
			} else {
				handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			
		}
	}
    
    /**
	 * 登录环信聊天服务器
	 */
    final void autoLogin(){
        try{
            String EMChatUsername = theApp.getChatUsername();
            String EMChatPassword = theApp.getChatPassword();
            // The logged-in flag is set before login is called, so it is already true while the
            // login is still pending.
            theApp.setLoggedIn(true);
            EMChatManager.getInstance().login(EMChatUsername, EMChatPassword, new GuideLoginCallback(GuideActivity.this, EMChatUsername, EMChatPassword));  
        }catch(Exception e){
            Log.d(tag, e.toString());
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        checkLoginState();

        // The delay task runs on its own thread, so onCreate returns without waiting for it.
        GuideDelayTask task = new GuideDelayTask(this);
        new Thread(task).start(); 
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == event.KEYCODE_BACK ) {// 如果是返回键
            try {
                
                // Back opens MainActivity and then closes this screen without an exit animation.
                startActivity(new Intent(this, MainActivity.class));
                finish();
                overridePendingTransition(0, 0);
            } catch (Exception e) {
            }
            return true;// 返回键已处理
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public synchronized void onResume() {
        super.onResume();

        theApp.setUiHandler(handler);
    }
}
