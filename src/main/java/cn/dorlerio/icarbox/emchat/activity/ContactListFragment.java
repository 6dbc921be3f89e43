/*
 * Shows the contact list. loadContacts copies theApp's shared contact map into users, sorts it and
 * puts fixed rows on top, and ContactListHandler rebuilds the adapter from it whenever refresh
 * posts message 1. selectNext, selectPrevious and ok drive the list without touch: they move the
 * selected index, speak the name and open a chat for that row. Long-pressing a row offers delete
 * or remark editing, each run on a worker thread by task classes that report back on the UI
 * thread. The host activity must implement FragmentChangeListener.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorlerio.icarbox.R;
import cn.dorlerio.icarbox.emchat.chat.ContactAdapter;
import cn.dorlerio.icarbox.emchat.database.NewFriendsDao;
import cn.dorlerio.icarbox.emchat.domain.User;
import cn.dorlerio.icarbox.emchat.widget.Sidebar;
import cn.dorlerio.icarbox.helper.UserSession;
import cn.dorlerio.icarbox.theApp;
import cn.dorlerio.icarbox.utils.SpeechPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ContactListFragment extends Fragment
{
	@Override
	public void onHiddenChanged(boolean isHidden) {
		super.onHiddenChanged(isHidden);
		this.hidden = isHidden;
	    if (!isHidden) { refresh(); }
	}
	
	@Override
	public void onResume() {
		super.onResume();
		theApp.setUiHandler(this.handler);
	    if (!this.hidden) { refresh(); }
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	    try {
	    	// "input_method" is the value of Context.INPUT_METHOD_SERVICE.
	    	this.inputMethodManager = ((InputMethodManager)getActivity().getSystemService("input_method"));
	    	this.listView = ((ListView)getView().findViewById(R.id.list));
	    	this.sidebar = ((Sidebar)getView().findViewById(R.id.sidebar));
	    	this.sidebar.setListView(this.listView);
	    	this.users = new ArrayList<User>();
	    	loadContacts();
	    	this.adapter = new ContactAdapter(getActivity(), R.layout.emchat_row_contact, this.users, this.sidebar);
	    	this.listView.setAdapter(this.adapter);
	    	this.listView.setOnItemClickListener(new ContactItemClickListener2(this));
	    	ImageView localImageView = (ImageView)getView().findViewById(R.id.iv_new_contact);
	    	localImageView.setOnClickListener(new AddContactClickListener(this));
	    	registerForContextMenu(this.listView);
	    } catch (Exception localException) {
	    	localException.printStackTrace();
	    }
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	    try {
	    	this.listener = ((FragmentChangeListener)activity);
	    } catch (ClassCastException localClassCastException) {
	    	throw new ClassCastException(activity.toString() + " must implement" + "OnFragmentChangeListener");
	    }
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		try {
			User user = this.adapter.getUser(((AdapterView.AdapterContextMenuInfo)item.getMenuInfo()).position);
			if (item.getItemId() == R.id.delete_contact) {
				deleteContact(user);
				new NewFriendsDao(getActivity()).deleteInviteByPhone(user.getUsername());
				return true;
			}
			if (item.getItemId() == R.id.note_contact)
			{
				editRemark(user);
				return true;
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		return super.onContextItemSelected(item);
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
	    try {
	    	int position = ((AdapterView.AdapterContextMenuInfo)menuInfo).position;
	    	if (this.adapter.getUser(position).getUsername().equals("0510110")) {
	    		getActivity().getMenuInflater().inflate(R.menu.emchat_delete_contact, menu);
	    	} else {
	    		getActivity().getMenuInflater().inflate(R.menu.emchat_menu_contact, menu);
	    	}
	    } catch (Exception localException) {
	    	localException.printStackTrace();
	    }
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.emchat_fragment_contact_list, container, false);
	}
	
	/**
	 * The rebuild itself happens when ContactListHandler handles message 1 on its looper, not
	 * inside this call.
	 */
	public void refresh() {
		try {
			this.handler.sendEmptyMessage(1);
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}
	
	/**
	 * Opens a chat with the row at selected; stops speech first, and any error is dropped
	 * silently.
	 */
	public void ok() {
	    try {
			SpeechPlayer.stopSpeaking();
	    	Intent localIntent = new Intent(getActivity(), EMChat_ChatActivity.class);
	    	localIntent.putExtra("userId", this.adapter.getUser(this.selected).getUsername());
	    	startActivity(localIntent);
	    } catch (Exception localException) {
	    
	    }
	}
	
	public void hideKeyboard() {
	    try {
	    	// Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS. With no focused view, getCurrentFocus
	    	// returns null and the resulting exception is swallowed.
	    	this.inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 2);
	    } catch (Exception localException) {
	    
	    }
	}
	
	/**
	 * Cycles through rows 3 to count-1 and skips rows 0 to 2. The first call goes from -1 to 2 and
	 * then to 3. Example with count 6: 3, 4, 5, then 6 is above top 5 and wraps to 3. With fewer
	 * than 4 rows nothing changes.
	 */
	public void selectNext() {
		try {
			hideKeyboard();
			int count = this.adapter.getCount();
			if (this.selected == -1) {
				this.selected = 2;
			}
			if (count >= 4) {
				int top = count - 1;
				this.selected += 1;
				this.selected = ((this.selected >= 0) && (this.selected <= top) ? this.selected : 3);
				// Message 1 reloads the list and applies selected as the highlight and scroll
				// position.
				this.handler.sendEmptyMessage(1);
				// Speaks the nick, or the username when there is no nick, and keeps the spoken
				// name in currentName.
				String name = this.adapter.getUser(this.selected).getNick();
				name = name == null ? this.adapter.getUser(this.selected).getUsername() : name;
				this.currentName = name;
				SpeechPlayer.startSpeaking(name);
			}
		} catch (Exception localException) {
		
		}
	}
	
	/**
	 * Moves the other way, from count-1 down to 3, and wraps back to count-1. From -1, selected
	 * becomes count and then count-1. Example with count 6: 5, 4, 3, then 2 is below 3 and wraps
	 * to 5.
	 */
	public void selectPrevious() {
		try {
			hideKeyboard();
			int count = this.adapter.getCount();
			if (this.selected == -1) {
				this.selected = count;
			}
			if (count >= 4) {
				int top = count - 1;
				this.selected -= 1;
				this.selected = ((this.selected >= 3) && (this.selected <= top) ? this.selected : top);
				this.handler.sendEmptyMessage(1);
				String name = this.adapter.getUser(this.selected).getNick();
				name = name == null ? this.adapter.getUser(this.selected).getUsername() : name;
				this.currentName = name;
				SpeechPlayer.startSpeaking(name);
			}
		} catch (Exception localException) {
		
		}
	}
	
	/**
	 * Clears and refills the same users list object that was passed to the adapter. The three
	 * fixed keys are skipped during the copy, and the rest are sorted with ContactSortComparator.
	 * The fixed rows are then inserted at index 0 in reverse order, so the list reads new-friends,
	 * groups, then "0510110" when UserSession reports it added for the current user, then the
	 * sorted contacts.
	 */
	final void loadContacts() {
		try {
			this.users.clear();
			Map<String, User> users = theApp.getContactMap();
			for (Map.Entry<String, User> entry : users.entrySet()) {
				if ((!entry.getKey().equals("item_new_friends")) && (!entry.getKey().equals("item_groups")) && (!entry.getKey().equals("0510110"))) {
					this.users.add(entry.getValue());
				}
			}
			Collections.sort(this.users, new ContactSortComparator(this));
			if (UserSession.isServiceContactAdded(theApp.getUsername(), getActivity())) {
				this.users.add(0, users.get("0510110"));
			}
			this.users.add(0, users.get("item_groups"));
			this.users.add(0, users.get("item_new_friends"));
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}
	
	/**
	 * Builds the remark dialog from emchat_alert_dialog, showing the edit field and cancel button
	 * and hiding the message text. The field starts with the current remark, or with
	 * user.toString() when the remark is empty. Confirm hands the dialog, the user and the field
	 * to RemarkConfirmListener.
	 */
	public void editRemark(User user) {
		try {
			Dialog dialog = new Dialog(getActivity(), R.style.mydailog);
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.emchat_alert_dialog, null);
			dialog.setContentView(view);
			((TextView)view.findViewById(R.id.title)).setText("修改备注");
			Button btnConfirm = (Button)view.findViewById(R.id.btn_ok);
			Button btnCancel = (Button)view.findViewById(R.id.btn_cancel);
			EditText etRemark = (EditText)view.findViewById(R.id.edit);
			etRemark.setText(!"".equals(user.getRemark()) ? user.getRemark() : user.toString());
			etRemark.setVisibility(View.VISIBLE);
			btnCancel.setVisibility(View.VISIBLE);
			((TextView)view.findViewById(R.id.alert_message)).setVisibility(View.GONE);
			btnConfirm.setOnClickListener(new RemarkConfirmListener(this, dialog, user, etRemark));
			btnCancel.setOnClickListener(new CancelDialogListener(this, dialog));
			dialog.show();
		}
		catch (Exception localException) {
			localException.printStackTrace();
		}
	}
	
	/**
	 * Shows a progress dialog that outside touches cannot close, then runs DeleteContactTask on a
	 * new thread; that task closes the dialog through DeleteSuccessTask or DeleteFailureTask on
	 * the UI thread.
	 */
	public void deleteContact(User user) {
		try {
			ProgressDialog pd = new ProgressDialog(getActivity());
			pd.setMessage("正在删除...");
			pd.setCanceledOnTouchOutside(false);
			pd.show();
			new Thread(new DeleteContactTask(this, user, pd)).start();
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}
	
	private boolean hidden;
	private InputMethodManager inputMethodManager;
	ListView listView;
	ContactAdapter adapter;
	List<User> users;
	Sidebar sidebar;
	FragmentChangeListener listener;
	/**
	 * -1 means no row chosen yet; after any select call with at least 4 rows it holds a position
	 * from 3 to count-1.
	 */
	int selected = -1;
	private String currentName = "";
	private Handler handler = new ContactListHandler(this);
}
