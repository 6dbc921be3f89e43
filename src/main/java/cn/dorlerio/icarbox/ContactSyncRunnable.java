/*
 * Runs after a successful chat login, off the UI thread: it records the chat credentials, builds
 * the contact map from the chat server's contact names enriched by a user search, adds fixed list
 * entries, then stores the map, persists it and creates the group tables. It ends by posting
 * message 22, which MainActivityHandler answers by calling openChatMain. An exception anywhere in
 * the sync skips the remaining sync steps but still reaches the flag updates and message 22.
 */
package cn.dorlerio.icarbox;

import cn.dorlerio.icarbox.emchat.domain.User;
import cn.dorlerio.icarbox.emchat.database.GroupMemberDao;
import cn.dorlerio.icarbox.emchat.database.UserDao;
import cn.dorlerio.icarbox.helper.UserSession;
import cn.dorlerio.icarbox.net.UserApi;

import com.baidu.navisdk.util.common.StringUtils;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

	class ContactSyncRunnable implements Runnable {
		
		final ChatLoginCallback callback;
		private final String username;
		private final String password;
		
		ContactSyncRunnable(ChatLoginCallback callback, String username, String password) {
			
			this.callback = callback;
			this.username = username;
			this.password = password;
		}

		@Override
		public void run() {
		
			theApp.setChatUsername(username);
			theApp.setChatPassword(password);
			
			try {
					
				List<String> usernames = EMChatManager.getInstance().getContactUserNames();
				Map<String, User> userMap = new HashMap<String, User>();
				List<User> users = new ArrayList<User>();
				// Contact names joined with '@' for the user search request
				String joinedNames = null;
				// For contacts a, b and c the loop yields "a@b@c"; with no contacts joinedNames
				// stays null, the search is skipped and users stays empty.
				for (String u : usernames) {
					if (joinedNames == null)
						joinedNames = u;
					else
						joinedNames += "@" + u;
				}
				if (StringUtils.isNotEmpty(joinedNames))
					users = new UserApi(MainActivity.instance).searchChatUsers(joinedNames, username);
				// A null or empty search result falls back to bare User objects named after each
				// contact; otherwise searched users go in first and contacts the search missed are
				// added afterwards, so every contact name ends up as one key in the map.
				if (users == null || users.isEmpty()) {
					for (String u : usernames) {
						User user = new User();
						user.setUsername(u);
						callback.activity.setSortLetter(u, user);
						userMap.put(u, user);
					}
				} else {
					for (User user : users) {
						callback.activity.setSortLetter(user.getUsername(), user);
						userMap.put(user.getUsername(), user);
					}
					for (String u : usernames) {
						if (!userMap.containsKey(u)) {
							User user = new User();
							user.setUsername(u);
							callback.activity.setSortLetter(u, user);
							userMap.put(u, user);
						}
					}
				}
					
				// These fixed entries are put after the contacts, so a contact with the same key
				// would be replaced by them.
				User user = new User();
				user.setUsername("item_new_friends");
				user.setNick("新的朋友");
				user.setHeader("");
				userMap.put("item_new_friends", user);
				User groupUser = new User();
				groupUser.setUsername("item_groups");
				groupUser.setNick("群聊");
				groupUser.setHeader("");
				userMap.put("item_groups", groupUser);
				if (UserSession.isServiceContactAdded(callback.activity.userName, callback.activity.activity)) {
					User serviceUser = new User();
					serviceUser.setUsername("0510110");
					serviceUser.setNick("小安客服");
					serviceUser.setHeader("");
					userMap.put("0510110", serviceUser);
				}
				theApp.setContactMap(userMap);
				new UserDao(callback.activity).replaceAllUsers(new ArrayList<User>(userMap.values()));
				List<EMGroup> groups = EMGroupManager.getInstance().getGroupsFromServer();
				new GroupMemberDao(callback.activity).createGroupTables(groups);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Reached whether or not the sync threw; it clears the value that
			// ChatLoginCallback.onProgress set to true.
			theApp.setLoggedInFlag(true);
			theApp.setLoggedIn(false);
			callback.activity.handler.sendEmptyMessage(22);
		
		}
	}
