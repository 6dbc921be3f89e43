package cn.dorlerio.icarbox;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorlerio.icarbox.base.StackFragmentActivity;
import cn.dorlerio.icarbox.helper.UserSession;
import cn.dorlerio.icarbox.emchat.ChatConfig;
import cn.dorlerio.icarbox.emchat.activity.ActionListener;
import cn.dorlerio.icarbox.emchat.activity.ContactListFragment;
import cn.dorlerio.icarbox.emchat.activity.ConversationHistoryFragment;
import cn.dorlerio.icarbox.emchat.activity.ConversationSettingsFragment;
import cn.dorlerio.icarbox.emchat.activity.FragmentChangeListener;
import cn.dorlerio.icarbox.emchat.activity.OnFragmentChangeListener;
import cn.dorlerio.icarbox.emchat.chat.MainPagerAdapter;
import cn.dorlerio.icarbox.emchat.database.NewFriendsDao;
import cn.dorlerio.icarbox.emchat.database.UserDao;
import cn.dorlerio.icarbox.emchat.domain.FriendInvitation;
import cn.dorlerio.icarbox.emchat.domain.User;
import cn.dorlerio.icarbox.widget.ActionBarEx;
import cn.dorlerio.icarbox.widget.ClickableItem;
import cn.dorlerio.icarbox.widget.IntentAction;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMNotifier;

import java.util.ArrayList;

/**
 * Hosts three tabs in one ViewPager: conversations (0), contacts (1) and settings (2). Action,
 * address and handler codes from fragments and the action bar are all forwarded to mainHandler.
 */
public class EMChatMainActivity extends StackFragmentActivity implements ActionListener, FragmentChangeListener,
		OnFragmentChangeListener {

	private final String logTag = this.getClass().getSimpleName();

	ActionBarEx actionBar;

	TextView unreadMsgCountView;
	TextView unreadAddressCountView;

	private MessageReceiver newMsgReceiver;

	int targetTab;

	int currentTab;

	Button[] tabButtons;
	ImageView cursorView;
	int cursorWidth;
	private ViewPager viewPager;
	private MainPagerAdapter pagerAdapter;
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	int cursorOffset = 0;

	ConversationHistoryFragment conversationFragment;
	ContactListFragment addressListFragment;
	private ConversationSettingsFragment settingFragment;

	ClickableItem emptyAction;
	ClickableItem addFriendAction;

	private InputMethodManager inputManager;

	UserDao contactDatabase;
	NewFriendsDao chatDatabase;

	private boolean conflictShown = false;
	AlertDialog.Builder conflictDialog;

	Handler handler = new EMChatMainHandler(this);

	private Handler mainHandler = new EMChatMainMessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Each setup stage has its own try block, so a failure in one stage does not skip the ones
		// after it.
		try {
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);

			setContentView(R.layout.activity_emchat_main);

			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			// The screen width is kept in a static on ChatConfig, so other chat classes can read
			// it without a Context.
			ChatConfig.screenWidth = dm.widthPixels;
		} catch (Exception e) {
		}

		try {
			inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			actionBar = (ActionBarEx) findViewById(R.id.actionBar);
			actionBar.setTitle(R.string.emchat_chat);
			// The home button posts code 0 to mainHandler. addFriendAction below posts code 2.
			IntentAction homeAction = new IntentAction(mainHandler, 0, R.drawable.btn_back);
			actionBar.setHomeAction(homeAction);
			// The right-hand action posts code 1, which opens the chat settings screen.
			emptyAction = new IntentAction(mainHandler, 1, R.drawable.btn_default);
			actionBar.addAction(emptyAction);
			addFriendAction = new IntentAction(mainHandler, 2, R.drawable.emchat_btn_add_friend_selector);
		} catch (Exception e) {
		}

		try {
			initViews();

			initCursor();

			chatDatabase = new NewFriendsDao(this);
			contactDatabase = new UserDao(this);

			conversationFragment = new ConversationHistoryFragment();
			addressListFragment = new ContactListFragment();
			settingFragment = new ConversationSettingsFragment();
			// Insertion order fixes the page index. It must match tabButtons[0..2] and the
			// currentTab == 1 check in onNewFriendRequest.
			fragments.add(conversationFragment);
			fragments.add(addressListFragment);
			fragments.add(settingFragment);
			pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);

			viewPager.setAdapter(pagerAdapter);
			viewPager.setCurrentItem(0);
			viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
		} catch (Exception e) {
		}

		// Added once per screen: listeners added on every resume would each handle every event.
		EMChatManager.getInstance().addConnectionListener(new ConnectionStateListener(this));
		EMGroupManager.getInstance().addGroupChangeListener(new GroupChangeHandler(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// onResume registers both receivers again, so they are let go here.
		try {
			unregisterReceiver(this.newMsgReceiver);
		} catch (Exception e) {
		}
		try {
			unregisterReceiver(this.ackReceiver);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		try {
			// unregisterReceiver throws if the receiver is not registered. Catching it lets
			// onDestroy carry on in that case.
			unregisterReceiver(this.newMsgReceiver);
		} catch (Exception e) {
		}

		try {
			unregisterReceiver(this.ackReceiver);
		} catch (Exception e) {
		}

		try {
			if (this.conflictDialog != null) {
				this.conflictDialog.create().dismiss();
				this.conflictDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here, so the default handling never runs. The screen closes with no
		// transition animation and is no longer recorded as the top activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				hideKeyboard();
				theApp.setTopActivity((Activity) null);
				this.finish();
				overridePendingTransition(0, 0);
			} catch (Exception e) {
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initViews() {
		try {
			unreadMsgCountView = (TextView) findViewById(R.id.unread_msg_number);
			unreadAddressCountView = (TextView) findViewById(R.id.unread_address_number);
			viewPager = (ViewPager) findViewById(R.id.fragment_container);
			tabButtons = new Button[3];
			tabButtons[0] = (Button) findViewById(R.id.btn_conversation);
			tabButtons[1] = (Button) findViewById(R.id.btn_address_list);
			tabButtons[2] = (Button) findViewById(R.id.btn_setting);
			tabButtons[0].setSelected(true);
		} catch (Exception e) {
		}
	}

	private void initCursor() {
		cursorView = (ImageView) findViewById(R.id.cursor1);
		// If the view has not been laid out yet, getWidth returns 0.
		cursorWidth = cursorView.getWidth();

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// Centre the cursor within the first of the three tabs
		cursorOffset = (screenW / 3 - cursorWidth) / 2;

		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);
		cursorView.setImageMatrix(matrix);
	}

	/**
	 * Does nothing on the first tab. The prompt for the target tab plays before the page changes.
	 */
	final void moveToPrevTab() {
		hideKeyboard();

		if (currentTab > 0) {
			targetTab = currentTab - 1;

			dispatchTabEvent(targetTab);

			if (currentTab == targetTab) {
				return;
			}

			viewPager.setCurrentItem(targetTab);
			tabButtons[currentTab].setSelected(false);
			tabButtons[targetTab].setSelected(true);
			currentTab = targetTab;
		}
	}

	/**
	 * Does nothing on the last tab (index 2).
	 */
	final void moveToNextTab() {
		hideKeyboard();

		if (currentTab < 2) {
			targetTab = currentTab + 1;

			dispatchTabEvent(targetTab);

			if (currentTab == targetTab) {
				return;
			}

			viewPager.setCurrentItem(targetTab);
			tabButtons[currentTab].setSelected(false);
			tabButtons[targetTab].setSelected(true);
			currentTab = targetTab;
		}
	}

	/**
	 * Tabs 0, 1 and 2 play prompts 7, 8 and 9. Any other value plays nothing.
	 */
	private void dispatchTabEvent(int aTargetTab) {
		switch (aTargetTab) {
		case 0:
			playPrompt(7);
			break;
		case 1:
			playPrompt(8);
			break;
		case 2:
			playPrompt(9);
			break;
		default:
			break;
		}
	}

	@Override
	public synchronized void onResume() {
		super.onResume();

		theApp.setUiHandler(this.mainHandler);
		theApp.setTopActivity(this);

		this.newMsgReceiver = new MessageReceiver(this);
		IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
		// Both broadcast filters use the same priority, 3.
		intentFilter.setPriority(3);
		registerReceiver(this.newMsgReceiver, intentFilter);

		IntentFilter ackMessageIntentFilter = new IntentFilter(EMChatManager.getInstance()
				.getAckMessageBroadcastAction());
		ackMessageIntentFilter.setPriority(3);
		registerReceiver(this.ackReceiver, ackMessageIntentFilter);

		EMContactManager.getInstance().setContactListener(new ContactListener(this));

		EMChat.getInstance().setAppInited();

		try {
			if (!this.conflictShown) {
				refreshUnreadMsgCount();
				refreshAddressBadge();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * An unknown view id leaves targetTab at its previous value. Unlike the prev/next moves, no
	 * prompt is played here.
	 */
	public void onTabClicked(View view) {
		try {
			switch (view.getId()) {
			case R.id.btn_conversation:
				targetTab = 0;
				break;
			case R.id.btn_address_list:
				targetTab = 1;
				break;
			case R.id.btn_setting:
				targetTab = 2;
				break;
			default:
				break;
			}

			hideKeyboard();

			if (currentTab == targetTab) {
				return;
			}

			viewPager.setCurrentItem(targetTab);
			tabButtons[currentTab].setSelected(false);
			tabButtons[targetTab].setSelected(true);
			currentTab = targetTab;
		} catch (Exception e) {
		}
	}

	final void hideKeyboard() {
		try {
			// Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS. If no view has focus, the null token
			// throws and the exception is swallowed, so nothing is hidden.
			inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 2);
		} catch (Exception e) {
		}
	}

	/**
	 * Clears the session and logs out before the dialog is built, so the logout happens even if
	 * the activity is finishing. The builder is reused across calls.
	 */
	final void showConflictDialog() {
		try {
			theApp.clearSession();
			UserSession.getInstance(this).logout();

			if (!this.isFinishing()) {
				try {
					if (this.conflictDialog == null) {
						this.conflictDialog = new AlertDialog.Builder(this);
					}
					this.conflictDialog.setTitle("下线通知");
					this.conflictDialog.setMessage(R.string.emchat_connect_conflict);
					this.conflictDialog.setPositiveButton(R.string.ok,
							new LogoutDialogListener(EMChatMainActivity.this));
					// Not cancelable, so only the positive button closes the dialog. conflictShown
					// then stops onResume from refreshing badges.
					this.conflictDialog.setCancelable(false);
					this.conflictDialog.create().show();
					this.conflictShown = true;
				} catch (Exception e) {
					Log.e(logTag, "---------color conflictBuilder error" + e.getMessage());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void handleCode(int aCode) {
		// All three callbacks post the bare code to mainHandler, so codes are handled one by one
		// on that handler's thread.
		mainHandler.sendEmptyMessage(aCode);
	}

	/**
	 * Deleting any pending invite from the same user first leaves one stored invite per user.
	 */
	protected void onNewFriendRequest(FriendInvitation friendInvitation) {
		try {
			chatDatabase.deletePendingInviteByPhone(friendInvitation.getUsername());
			chatDatabase.addInviteMessage(friendInvitation);

			User newFriend = theApp.getContactMap().get("item_new_friends");
			// The status of the "item_new_friends" entry is the new-friend count that
			// getNewFriendsCount reads. If the entry is missing, the exception skips the
			// notification and the badge update.
			newFriend.setStatus(newFriend.getStatus() + 1);

			EMNotifier.getInstance(getApplicationContext()).notifyOnNewMsg();

			refreshAddressBadge();

			// The contact list is refreshed only while its tab is showing.
			if (currentTab == 1) {
				addressListFragment.refresh();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns 0 if the SDK call throws.
	 */
	public int getUnreadMsgCount() {
		int unreadMsgCount = 0;
		try {
			unreadMsgCount = EMChatManager.getInstance().getUnreadMsgsCount();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return unreadMsgCount;
	}

	/**
	 * Returns 0 when there is no "item_new_friends" entry or the lookup throws.
	 */
	public int getNewFriendsCount() {
		int newFriendCount = 0;
		try {
			if (theApp.getContactMap().get("item_new_friends") != null) {
				newFriendCount = theApp.getContactMap().get("item_new_friends").getStatus();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newFriendCount;
	}

	public void refreshUnreadMsgCount() {
		try {
			// Posting through runOnUiThread lets this be called from SDK listener threads.
			runOnUiThread(new UnreadCountUpdater(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void refreshAddressBadge() {
		try {
			runOnUiThread(new UnreadCountRefresher(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAddressEvent(int aEvent) {
		mainHandler.sendEmptyMessage(aEvent);
	}

	@Override
	public void onActionPerformed(int aAction) {
		mainHandler.sendEmptyMessage(aAction);
	}

	/**
	 * Created with the activity, registered in onResume and unregistered in onDestroy.
	 */
	private BroadcastReceiver ackReceiver = new MessageAckReceiver(this);
}
