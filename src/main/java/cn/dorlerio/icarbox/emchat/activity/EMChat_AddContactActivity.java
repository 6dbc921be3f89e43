/*
 * Lets the user find another user by name and send a contact request. onCreate looks up the views,
 * the input method service and a NewFriendsDao, then attaches a list item listener and a text
 * watcher. searchContact stores the keyword, shows a progress dialog and resets results before
 * starting a ContactSearchTask thread that is given this activity, so those fields are already set
 * when the task starts. showVerifyDialog builds the request dialog and passes it, the user and the
 * note box to AddContactConfirmListener.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorlerio.icarbox.R;
import cn.dorlerio.icarbox.comm.User;
import cn.dorlerio.icarbox.emchat.chat.NewFriendsAdapter;
import cn.dorlerio.icarbox.emchat.database.NewFriendsDao;
import cn.dorlerio.icarbox.theApp;

import java.util.ArrayList;

/**
 * 查找用户
 */
public class EMChat_AddContactActivity extends Activity {
    private final String TAG=getClass().getSimpleName();
	private InputMethodManager inputMethodManager;
    RelativeLayout moreLayout;
	ListView newFriendsList;
    EditText noteEdit;
    /**
     * Last search text; it is set only when the search button shows the search label, even if the
     * text is blank.
     */
    String keyword;
    private Button searchButton;
    NewFriendsDao contactDbHelper;
    NewFriendsAdapter adapter;
    ProgressDialog progressDialog;
    /**
     * Replaced with a new empty list at the start of each search.
     */
    ArrayList<User> results;

	/**
	 * 隐藏软keyboard
	 */
	final void hideKeyboard() {
	    try {
    		// Only tries to hide the keyboard when the window's soft input state is not already
    		// SOFT_INPUT_STATE_HIDDEN.
    		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
    			// hideSoftInputFromWindow needs a window token, so this only works with a focused
    			// view; with no focus it does nothing.
    			if (getCurrentFocus() != null)
    				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    		}
    		} catch (Exception e) {
    		    e.printStackTrace();
    		}
	}
    
  /**
   * Builds a dialog from the shared alert layout, with the message hidden and an editable note
   * shown instead.
   */
  final  void showVerifyDialog(User user){
        final Dialog dialog = new Dialog(this,R.style.mydailog);
        View layout = LayoutInflater.from(EMChat_AddContactActivity.this).inflate(
                R.layout.emchat_alert_dialog, null);
        dialog.setContentView(layout);
        
        TextView title = (TextView) layout.findViewById(R.id.title);
        title.setText("验证信息");
        final Button okBtn = (Button) layout.findViewById(R.id.btn_ok);
        Button cancelBtn = (Button) layout.findViewById(R.id.btn_cancel);
        final EditText edit = (EditText) layout.findViewById(R.id.edit);
        // The default note is "我是" followed by the logged-in username.
        edit.setText("我是" + theApp.getUsername());
        edit.setVisibility(View.VISIBLE);
        cancelBtn.setVisibility(View.VISIBLE);
        TextView alertMessage=(TextView)layout.findViewById(R.id.alert_message);
        alertMessage.setVisibility(View.GONE);
        // The listener gets the dialog, the user and the edit box, so it reads the note text when
        // OK is clicked, not when the dialog is built.
        okBtn.setOnClickListener(new AddContactConfirmListener(this, dialog, user,  edit)); 
        cancelBtn.setOnClickListener(new CancelDialogListener2(this, dialog));

        dialog.show();
        
    }
	/**
	 * 添加到通讯录（手机号）
	 */
    public void addPhoneContacts(View v){
    	// Opens the phone-contacts screen with no transition animation (0, 0).
    	startActivity(new Intent(EMChat_AddContactActivity.this, EMChat_AddPhoneContactActivity.class));
    	overridePendingTransition(0,0);
    }
    
	/**
	 * 返回
	 */
	public void back(View view) {
	    // Hides the keyboard before finishing so it does not stay up over the previous screen.
	    hideKeyboard();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.emchat_activity_add_contact);
		// One try covers every lookup; if any step throws, the listeners after it are never
		// attached, and the error is only printed.
		try {
            noteEdit = (EditText) findViewById(R.id.edit_note);
            searchButton = (Button) findViewById(R.id.search);
		    newFriendsList = (ListView) findViewById(R.id.add_newfriends);
			moreLayout = (RelativeLayout) findViewById(R.id.add_more);
			inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			contactDbHelper =  new NewFriendsDao(getApplicationContext());
			newFriendsList.setOnItemClickListener( new ContactItemClickListener(this));
			noteEdit.addTextChangedListener( new SearchTextWatcher(this));
		} catch (Exception e) {
		    e.printStackTrace();
		}

	}
	
    /**
     * search contact
     */
    public void searchContact(View v) {
        try {
            String name = noteEdit.getText().toString();
            String saveText = searchButton.getText().toString();
            // Searches only while the button text equals the search string; with any other label a
            // click does nothing.
            if (getString(R.string.emchat_button_search).equals(saveText)) {
                keyword = name;
                // Spaces are stripped before the empty check, so "  " counts as empty and opens
                // the alert screen asking for a username.
                if (TextUtils.isEmpty(name.replace(" ", ""))) {
                    startActivity(new Intent(EMChat_AddContactActivity.this, EMChat_AlertDialog.class).putExtra("msg",
                            "请输入用户名"));
                } else {
                    progressDialog = new ProgressDialog(EMChat_AddContactActivity.this);
                    progressDialog.setMessage("正在查找，请稍等...");
                    // The dialog cannot be dismissed by touching outside it, so the user waits for
                    // the search thread.
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                    results=new ArrayList<User>();
                    
                    // 开线程查找用户
                    new Thread( new ContactSearchTask(EMChat_AddContactActivity.this)).start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
}
