/*
 * After a successful chat login, rebuilds the contact list. It gathers the chat server's contact
 * names, asks the activity's helper for their user records, and adds fixed entries for new friends
 * and group chats, plus a service entry when flagged. The map is stored in theApp and through
 * UserDao, and group tables are created from the server's groups. The account and pending user
 * info then go into UserSession, and theApp's login flags are set last. Each stage catches its own
 * exceptions, so the flags are set even if sync or session saving fails.
 */
package cn.dorlerio.icarbox;

import android.util.Log;

import cn.dorlerio.icarbox.emchat.database.DatabaseHelper;
import cn.dorlerio.icarbox.emchat.database.GroupMemberDao;
import cn.dorlerio.icarbox.emchat.database.UserDao;
import cn.dorlerio.icarbox.emchat.domain.User;
import cn.dorlerio.icarbox.helper.UserSession;

import com.baidu.navisdk.util.common.StringUtils;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Started on its own thread by LoginCallback, so the contact lookup and group fetch below stay off
 * the UI thread.
 */
class LoginContactsSyncTask implements Runnable {

	final LoginCallback callback;
	private final String account;

	LoginContactsSyncTask(LoginCallback callback, String account) {
		this.callback = callback;
		this.account = account;
	}

	@Override
	public void run() {
		Log.e(callback.activity.tag, "登录聊天服务器成功");
		// 获取好友列表
		try {
			List<String> usernames = EMChatManager.getInstance()
					.getContactUserNames();
			List<User> users = new ArrayList<User>();
			Map<String, User> userlist = new HashMap<String, User>();

			// Builds an '@'-separated list, e.g. [a, b] gives "a@b"; with no contacts it stays
			// null and the search is skipped, leaving users empty.
			String usernameList = null;
			for (String username : usernames) {
				if (usernameList == null) {
					usernameList = username;
				} else {
					usernameList = usernameList + "@" + username;
				}
			}
			if (StringUtils.isNotEmpty(usernameList)) {

				// The lookup passes the activity's username field, not the account this task was
				// given.
				users = callback.activity.helper.searchChatUsers(usernameList,
						callback.activity.username);
			}

			// A failed or empty lookup gives each contact a name-only User. Otherwise server entries win,
			// and contacts they miss are added name-only, so each name appears once.
			if (users == null || users.isEmpty()) {
				for (String username : usernames) {
					User user = new User();
					user.setUsername(username);
					callback.activity.setUserLetter(username, user);
					userlist.put(username, user);
				}
			} else {
				for (User user : users) {
					callback.activity.setUserLetter(
							user.getUsername(), user);
					userlist.put(user.getUsername(), user);
				}
				for (String username : usernames) {
					if (!userlist.containsKey(username)) {
						User user = new User();
						user.setUsername(username);
						callback.activity.setUserLetter(username, user);
						userlist.put(username, user);
					}
				}
			}

			// 添加"新的朋友"
			User newFriends = new User();
			String strChat = "item_new_friends";
			newFriends.setUsername(strChat);
			newFriends.setNick("新的朋友");
			newFriends.setHeader("");
			// The fixed entries are put after the contacts, so they replace any contact with the
			// same key.
			userlist.put(strChat, newFriends);
			// 添加"群聊"
			User groupUser = new User();
			String strGroup = "item_groups";
			groupUser.setUsername(strGroup);
			groupUser.setNick("群聊");
			groupUser.setHeader("");
			userlist.put(strGroup, groupUser);

			if (UserSession.isServiceContactAdded(callback.activity.username,
					callback.activity.activity)) {
				User newServ = new User();
				String strSer = "0510110";
				newServ.setUsername(strSer);
				newServ.setNick("小安客服");
				newServ.setHeader("");
				userlist.put(strSer, newServ);
			}
			// 存入内存
			theApp.setContactMap(userlist);
			// 存入SQLite
			DatabaseHelper.getInstance(
					callback.activity.getApplicationContext(), account);
			UserDao dao = new UserDao(callback.activity);
			List<User> userList = new ArrayList<User>(userlist.values());
			dao.replaceAllUsers(userList);
			
			List<EMGroup> list = EMGroupManager.getInstance().getGroupsFromServer();
			GroupMemberDao dbHelper = new GroupMemberDao(callback.activity);
			dbHelper.createGroupTables(list);
		} catch (Exception e) {
			// 服务器发生异常获取联系人失败
		}

		// Kept apart from the contact try, so the session is still saved when the contact sync
		// failed.
		try {
			UserSession session = UserSession.getInstance(callback.activity.activity);
			session.setAccount(callback.activity.username);
			session.setUserInfo(callback.activity.pendingText);
		} catch (Exception e) {
		}

		// Set after both the contact work and the session work, whether or not either of them
		// failed.
		theApp.setLoggedInFlag(true);
		theApp.setLoggedIn(false);

	}
}
