/*
 * Lists the device's address-book contacts for adding or inviting. onCreate reads every contact
 * with PhoneContactReader on the main thread, binds the search, clear, toggle and item listeners,
 * and then starts a LoadPhoneContactsTask thread behind a progress dialog. The four contact lists
 * and isSearching are package-visible state shared with those helper classes. showVerifyDialog
 * builds the request dialog and hands it, the contact and the note box to SendRequestListener.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorlerio.icarbox.R;
import cn.dorlerio.icarbox.emchat.chat.AddContactAdapter;
import cn.dorlerio.icarbox.emchat.database.NewFriendsDao;
import cn.dorlerio.icarbox.emchat.domain.PhoneContact;
import cn.dorlerio.icarbox.emchat.utils.PhoneContactReader;
import cn.dorlerio.icarbox.theApp;

import java.util.ArrayList;

/**
 * 查找好友
 * 
 */
public class EMChat_AddPhoneContactActivity extends Activity {
    
    private InputMethodManager inputMethodManager;
    LinearLayout searchLayout;
    private ImageView searchIcon;
	EditText searchEdit;
	ImageButton clearButton;
	ListView contactList;
    AddContactAdapter adapter;
    ProgressDialog progressDialog;
    NewFriendsDao contactDbHelper;
    /**
     * The lists start empty rather than null, so helpers can use them before loading finishes;
     * allContacts is replaced in onCreate.
     */
    ArrayList<PhoneContact>  allContacts=new ArrayList<PhoneContact>();
    ArrayList<PhoneContact> filteredContacts=new ArrayList<PhoneContact>();
    ArrayList<PhoneContact> registeredContacts=new ArrayList<PhoneContact>(); 
    ArrayList<PhoneContact> searchResults=new ArrayList<PhoneContact>();
	/**
	 * Starts false.
	 */
	boolean isSearching=false;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.emchat_activity_add_phone_contact);
		//从通讯录中读取联系人信息
		allContacts=new PhoneContactReader(this).readContacts();
		searchLayout=(LinearLayout)findViewById(R.id.search_layout);
		searchIcon=(ImageView)findViewById(R.id.add_phone_contacts_search);
		searchEdit=(EditText)findViewById(R.id.search_edit);
		clearButton=(ImageButton)findViewById(R.id.search_clear);
		contactList=(ListView)findViewById(R.id.add_phone_contacts_list);
		inputMethodManager=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		contactDbHelper=new NewFriendsDao(getApplicationContext());
        // Listeners are bound before the loading thread starts.
        bindListeners();  
        startLoadingContacts();
	}
    private void startLoadingContacts(){
        // The progress dialog is created and shown before the thread starts, so the field is
        // already set when the task runs.
        progressDialog = new ProgressDialog(EMChat_AddPhoneContactActivity.this);
        progressDialog.setMessage("正在查找，请稍等...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
 
        // 开线程加载联系人
        new Thread( new LoadPhoneContactsTask(this)).start();
    }
    private void bindListeners(){
    	searchEdit.addTextChangedListener(new ContactSearchWatcher(this));
		// 点击搜索图标
		searchIcon.setOnClickListener( new ContactToggleListener(this));
		// 点击输入框右侧删除键
		clearButton.setOnClickListener( new ClearTextListener(this));
		contactList.setOnItemClickListener( new InviteItemClickListener(this));
    }
	/**
	 * 隐藏虚拟键盘
	 */
	final void hideKeyboard() {
	    try {
    		// Same rule as the other activities: skip when the soft input is already marked
    		// hidden, and act only when a view has focus.
    		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
    			if (getCurrentFocus() != null)
    				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    		}
    		} catch (Exception e) {
    		    e.printStackTrace();
    		}
	}
	
	/**
	 * 显示消息验证对话框
	 */
	public void showVerifyDialog(PhoneContact contact){
	    // Same layout and behaviour as the verify dialog on the user search screen, but for a
	    // phone contact.
	    final Dialog dialog = new Dialog(this, R.style.mydailog);
        View layout = LayoutInflater.from(this).inflate(
                R.layout.emchat_alert_dialog, null);
        dialog.setContentView(layout);
        
        TextView title = (TextView) layout.findViewById(R.id.title);
        title.setText("验证信息");
        final Button okBtn = (Button) layout.findViewById(R.id.btn_ok);
        Button cancelBtn = (Button) layout.findViewById(R.id.btn_cancel);
        final EditText edit = (EditText) layout.findViewById(R.id.edit);
        // The default note is "我是" plus the logged-in username.
        edit.setText("我是" + theApp.getUsername());
        edit.setVisibility(View.VISIBLE);
        cancelBtn.setVisibility(View.VISIBLE);
        TextView alertMessage=(TextView)layout.findViewById(R.id.alert_message);
        alertMessage.setVisibility(View.GONE);
        // The listener receives the dialog, contact and edit box, so it reads the typed note at
        // click time.
        okBtn.setOnClickListener( new  SendRequestListener(this, dialog, contact,   edit)); 
        cancelBtn.setOnClickListener( new DismissDialogListener(this, dialog));

        dialog.show();
	}
	/**
	 * Hides the keyboard and then closes the screen.
	 */
	public void back(View view) {
	    hideKeyboard();
		finish();
	}


}
