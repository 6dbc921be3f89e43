/*
 * Handles the chat server login result for the guide screen. On success it records the chat
 * credentials in theApp and builds a contact map from the chat server's contact names, enriched by
 * a UserApi lookup when there is at least one name. It then adds fixed entries for new friends and
 * group chat, plus a service entry when flagged. The map is stored in theApp and through UserDao,
 * and group tables are created from the server's groups. An exception in the contact work is
 * printed and the work stops, but the credentials are already saved. Errors are posted to the UI
 * thread, which shows a toast.
 */
package cn.dorlerio.icarbox;

import cn.dorlerio.icarbox.emchat.database.GroupMemberDao;
import cn.dorlerio.icarbox.emchat.database.UserDao;
import cn.dorlerio.icarbox.emchat.domain.User;
import cn.dorlerio.icarbox.helper.UserSession;
import cn.dorlerio.icarbox.net.UserApi;

import com.baidu.navisdk.util.common.StringUtils;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class GuideLoginCallback implements EMCallBack {

	final GuideActivity activity;
	private final String account;
	private final String password;
	
	GuideLoginCallback(GuideActivity activity, final String account, final String password) {
		this.activity = activity;
		this.account = account;
		this.password = password;
	}
	
	@Override
	public void onSuccess() {
		// These flags and credentials are set before the contact work, so they stay set even if
		// that work throws.
		theApp.setLoggedInFlag(true);
		theApp.setLoggedIn(false);

		// 保存用户信息
		theApp.setChatUsername(account);
		theApp.setChatPassword(password);

		// 获取好友列表
		try {
			List<String> usernames = EMChatManager
					.getInstance()
					.getContactUserNames();
			Map<String, User> userlist = new HashMap<String, User>();
			List<User> users = new ArrayList<User>();

			String usernameList = null;
			// Joins names with '@', e.g. a, b, c becomes "a@b@c"; with no contacts the result
			// stays null and the lookup is skipped, leaving users empty.
			for (String username : usernames) {
				if (usernameList == null) {
					usernameList = username;
				} else {
					usernameList = usernameList + "@" + username;
				}
			}
			if (StringUtils.isNotEmpty(usernameList)) {
				UserApi userApi = new UserApi(activity);
				users = userApi.searchChatUsers(
						usernameList, account);
			}

			// A null or empty lookup gives each contact a name-only User; otherwise server entries
			// go in first and any contact they miss is added name-only, so each name appears once.
			if (users == null || users.isEmpty()) {
				for (String username : usernames) {
					User user = new User();
					user.setUsername(username);
					activity.setUserLetter(username, user);
					userlist.put(username, user);
				}
			} else {
				for (User user : users) {
					activity.setUserLetter(user.getUsername(),
							user);
					userlist.put(user.getUsername(), user);
				}
				for (String username : usernames) {
					if (!userlist.containsKey(username)) {
						User user = new User();
						user.setUsername(username);
						activity.setUserLetter(username, user);
						userlist.put(username, user);
					}
				}
			}

			// 添加"新的朋友"
			User groupUser = new User();
			String strChat = "item_new_friends";
			groupUser.setUsername(strChat);
			groupUser.setNick("新的朋友");
			groupUser.setHeader("");
			// The fixed entries are put after the contacts, so they replace any contact with the
			// same key.
			userlist.put(strChat, groupUser);
			// 添加"群聊"
			User groupUser1 = new User();
			String strGroup = "item_groups";
			groupUser1.setUsername(strGroup);
			groupUser1.setNick("群聊");
			groupUser1.setHeader("");
			userlist.put(strGroup, groupUser1);

			// The service entry is added only when UserSession reports it as added for this
			// account.
			if (UserSession
					.isServiceContactAdded(
							account,
							activity.getApplicationContext())) {
				User servUser = new User();
				String strSer = "0510110";
				servUser.setUsername(strSer);
				servUser.setNick("小安客服");
				servUser.setHeader("");
				userlist.put(strSer, servUser);
			}
			// 存入内存
			theApp
					.setContactMap(userlist);

			// 存入SQLite
			UserDao dao = new UserDao(activity);
			List<User> userList = new ArrayList<User>(
					userlist.values());
			dao.replaceAllUsers(userList);
			List<EMGroup> list = EMGroupManager.getInstance()
					.getGroupsFromServer();
			new GroupMemberDao(activity)
					.createGroupTables(list);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onError(int code, String message) {
		activity.runOnUiThread(new GuideLoginFailToast(this));

	}

	@Override
	public void onProgress(int progress, String status) {

	}

}
