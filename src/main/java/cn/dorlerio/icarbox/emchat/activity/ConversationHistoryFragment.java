/*
 * Lists every conversation that has messages: saved contacts from the app's contact map, strangers
 * found in the chat database, and groups, sorted by `ConversationComparator`. It also supports
 * hands-free navigation. `selectPrevious`/`selectNext` move `selectedIndex`, post code 2 to the
 * fragment's `ChatListHandler` and speak the chosen name, and `ok()` opens `EMChat_ChatActivity`
 * for the selected row. `onActivityCreated` must run first, because it finds the views and loads
 * `userMap`. `onResume` registers the handler with `theApp` and reloads the list when the fragment
 * is visible. The host activity must implement `ActionListener`, which is told code 3 after a
 * conversation is deleted.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.app.Activity;
import android.content.Context;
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorlerio.icarbox.R;
import cn.dorlerio.icarbox.emchat.chat.ConversationAdapter;
import cn.dorlerio.icarbox.emchat.database.NewFriendsDao;
import cn.dorlerio.icarbox.emchat.domain.User;
import cn.dorlerio.icarbox.theApp;
import cn.dorlerio.icarbox.utils.SpeechPlayer;

import com.easemob.chat.EMChatDB;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContact;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 会话历史fragment
 * 
 */
public class ConversationHistoryFragment extends Fragment {

	private InputMethodManager inputMethodManager;
	/**
	 * Holds the last value given to `onHiddenChanged`. It starts false, so the first `onResume`
	 * reloads the list.
	 */
	private boolean hidden;

	/**
	 * Filled from `theApp` in `onActivityCreated`. If it is null, the contact and stranger passes
	 * of `loadConversations` fail and are skipped, but groups are still listed.
	 */
	private Map<String, User> userMap;

	ConversationAdapter adapter;
	EditText searchEdit;
	ImageButton clearButton;

	ActionListener listener;

	ListView listView;

	public RelativeLayout errorItemLayout;
	public TextView errorMessageView;

	/**
	 * -1 means nothing is selected. The first `selectNext` or `selectPrevious` therefore lands on
	 * row 0.
	 */
	int selectedIndex = -1;

	/**
	 * Installed as the app's UI handler on every `onResume`, so messages posted through `theApp`
	 * reach this fragment while it is resumed.
	 */
	private Handler handler = new ChatListHandler(this);

	private String selectedName = "";

	
	/**
	 * Rebuilds the adapter from a fresh `loadConversations()` call. The new adapter knows nothing
	 * of the old highlight, so the selection is applied again and the list scrolls to it.
	 */
	public void refreshList()
	{
		try {
			adapter = new ConversationAdapter(getActivity(),
					R.layout.emchat_row_chat_history, loadConversations());
			listView.setAdapter(adapter);

			adapter.setSelectedPosition(selectedIndex);
			adapter.notifyDataSetChanged();
			listView.setSelection(selectedIndex);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	public void hideKeyboard() {
		try {
			// Flag 2 is `InputMethodManager.HIDE_NOT_ALWAYS`. When no view has focus, the call
			// throws, and the exception is ignored.
			inputMethodManager.hideSoftInputFromWindow(getActivity()
					.getCurrentFocus().getWindowToken(), 2);
		} catch (Exception e) {
			return;
		}
	}

	/**
	 * 对会话排序
	 */
	private void sortConversations(List<EMContact> contacts) {
		try {
			Collections.sort(contacts, new ConversationComparator(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取所有有消息的会话
	 */
	private List<EMContact> loadConversations() {
		// Builds the list in three passes: contacts with messages, then strangers with messages,
		// then groups with messages. It sorts after the second pass and again after the groups are
		// added. The two try blocks are separate, so a failure while reading contacts still lets
		// the groups be appended.
		List<EMContact> list2 = new ArrayList<EMContact>();
		try {
			for (User user : userMap.values()) {
				if (EMChatManager.getInstance()
						.getConversation(user.getUsername()).getMsgCount() > 0)
					list2.add(user);
			}
			// 获取有消息的陌生人
			List<String> participants = EMChatDB.getInstance()
					.findAllParticipantsWithMsg();
			for (String username : participants) {
				// Checking `containsKey` stops a saved contact from being added a second time as a
				// stranger.
				if (EMChatManager.getInstance().getConversation(username)
						.getMsgCount() > 0 && !userMap.containsKey(username)) {
							// A stranger has no stored profile, so the username serves as the
							// nickname, the type is 1 and the remark is empty.
							User user = new User();
							user.setUsername(username);
							user.setNick(username);
							user.setType(1);
							user.setRemark("");
							list2.add(user);

						}
			}
			sortConversations(list2);

		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// 获取所有群，去除无消息的群
			for (EMGroup u : EMGroupManager.getInstance().getAllGroups()) {
				if (EMChatManager.getInstance().getConversation(u.getGroupId()).getMsgCount() > 0)
					list2.add(u);
			}
			// The groups are appended after the first sort, so this second sort places them in
			// order among the people.
			sortConversations(list2);
			return list2;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list2;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		try {
			inputMethodManager = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			errorItemLayout = (RelativeLayout) getView().findViewById(
					R.id.rl_error_item);
			errorMessageView = (TextView) errorItemLayout
					.findViewById(R.id.tv_connect_errormsg);
			userMap = theApp.getContactMap();
			listView = (ListView) getView().findViewById(R.id.list);
			adapter = new ConversationAdapter(getActivity(), 1,
					loadConversations());
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new ChatItemClickListener(this));
			registerForContextMenu(listView);
			listView.setOnTouchListener(new KeyboardHideListener(this));
			searchEdit = (EditText) getView().findViewById(R.id.query);
			clearButton = (ImageButton) getView().findViewById(R.id.search_clear);
			searchEdit.addTextChangedListener(new SearchTextWatcher2(this));
			clearButton.setOnClickListener(new ClearSearchListener(this));
		} catch (Exception e) {
			// Any setup failure returns quietly. Fields such as `adapter` or `listView` may then
			// stay null, and later methods rely on their own catch blocks.
			return;
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement `ActionListener`. Otherwise the fragment fails at
			// attach time with a descriptive `ClassCastException`.
			listener = (ActionListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implementOnFragmentChangeListener");
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		try {
			// Deleting removes the SDK conversation, then any invite record stored under the same
			// username, then the adapter row.
			if (item.getItemId() == R.id.delete_message) {
				AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
						.getMenuInfo();
				EMContact tobeDeleteContact = adapter
						.getItem(menuInfo.position);
				// 删除此会话
				EMChatManager.getInstance().deleteConversation(
						tobeDeleteContact.getUsername());
				NewFriendsDao dao = new NewFriendsDao(getActivity());
				dao.deleteInviteByPhone(tobeDeleteContact.getUsername());
				// 更新界面
				adapter.remove(tobeDeleteContact);
				adapter.notifyDataSetChanged();
				// The host is notified with code 3 (badge refresh) only after a successful delete.
				listener.handleCode(3);

				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached for other menu items or after an exception, leaving the event to the default
		// handling.
		return super.onContextItemSelected(item);

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, view, menuInfo);
		try {
			getActivity().getMenuInflater().inflate(R.menu.emchat_delete_message,
					menu);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.emchat_fragment_conversation_history,
				container, false);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		this.hidden = hidden;
		if (!hidden) {
			refreshList();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The handler is registered even while the fragment is hidden. The SDK resume call and the
		// reload only happen when it is visible.
		theApp.setUiHandler(handler);
		try {
			if (!hidden) {
				EMChatManager.getInstance().activityResumed();

				refreshList();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void selectPrevious() {
		try {
			this.hideKeyboard();
			// An empty list returns early. Example with 5 rows: `selectPrevious` from 0 gives -1,
			// which clamps to 0, so it stops at the top. `selectNext` from 4 gives 5, which is out
			// of range and resets to 0, so it wraps to the top.
			int max = adapter.getCount() - 1;
			if (max < 0)
				return;
			selectedIndex--;
			selectedIndex = (selectedIndex >= 0 && selectedIndex <= max ? selectedIndex
					: 0);

			handler.sendEmptyMessage(2);
			// 播报选中会话的名称
			selectedName = adapter.getItem(selectedIndex).getNick();
			// When a row has no nickname, its username is spoken instead.
			if (selectedName == null) {
				selectedName = adapter.getItem(selectedIndex).getUsername();
			}

			SpeechPlayer.startSpeaking(selectedName);

		} catch (Exception e) {
		}
	}

	public void selectNext() {
		try {
			this.hideKeyboard();
			// Same bounds rule as `selectPrevious`. Past the last row, the index wraps to 0.
			int max = adapter.getCount() - 1;
			if (max < 0)
				return;
			selectedIndex++;
			selectedIndex = (selectedIndex >= 0 && selectedIndex <= max ? selectedIndex
					: 0);
			handler.sendEmptyMessage(2);
			// 播报选中会话的名称
			selectedName = adapter.getItem(selectedIndex).getNick();
			if (selectedName == null) {
				selectedName = adapter.getItem(selectedIndex).getUsername();
			}

			SpeechPlayer.startSpeaking(selectedName);
		} catch (Exception e) {
		}
	}

	public void ok() {
		try {
			// Any exception from the row lookup or from starting the activity is swallowed, so a
			// bad index simply does nothing.
			EMContact tobeSelectContact = adapter.getItem(selectedIndex);
			Intent intent = new Intent(getActivity(),
					EMChat_ChatActivity.class);
			// 判断是进入群聊还是普通会话
			if (tobeSelectContact instanceof EMGroup) {
				// it is group chat
				intent.putExtra("chatType", 2);
				intent.putExtra("groupId", ((EMGroup) tobeSelectContact)
						.getGroupId());
			} else {
				// it is single chat
				intent.putExtra("userId", tobeSelectContact.getUsername());
			}

			// Ongoing speech is stopped before the chat screen opens.
			SpeechPlayer.stopSpeaking();

			startActivity(intent);
		} catch (Exception e) {
			return;
		}
	}

}
