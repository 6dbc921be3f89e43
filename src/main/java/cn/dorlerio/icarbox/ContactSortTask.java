package cn.dorlerio.icarbox;

import android.text.TextUtils;

import cn.dorlerio.icarbox.emchat.domain.User;
import cn.dorlerio.icarbox.net.UserApi;

import com.easemob.util.HanziToPinyin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fetches profiles for newly added contacts, gives each an index header, and merges them into the
 * shared contact map.
 */
class ContactSortTask implements Runnable {
    final ContactListener owner;
    private final List contacts;

    ContactSortTask(ContactListener owner, List contacts) {
        this.owner = owner;
        this.contacts = contacts;
    }

    @Override
    public void run() {
        try {
            // If there are friends added, we should refresh the contacts from the server
            Map<String, User> localUsers = theApp.getContactMap();
            Map<String, User> newContactMap = new HashMap<>();
            UserApi userApi = new UserApi(owner.activity);
            String usernames = null;

            // Joins the names with "@". For example, [a, b, c] gives "a@b@c". An empty list leaves
            // usernames null.
            for (Object contact : contacts) {
                String str = (String) contact;
                if (usernames == null) {
                    usernames = str;
                } else {
                    usernames = usernames + "@" + str;
                }
            }

            List<User> notificationEntities = userApi.searchChatUsers(
                    usernames, theApp.getChatUsername());
            // A failed lookup still adds the contacts, under their bare user names.
            if (notificationEntities == null || notificationEntities.isEmpty()) {
                notificationEntities = new ArrayList<User>();
                for (Object contact : contacts) {
                    User user = new User();
                    user.setUsername((String) contact);
                    notificationEntities.add(user);
                }
            }

            for (User user : notificationEntities) {
                // The display name used for the header is the remark first, then the nick, then
                // the username.
                String username = null;
                if (!TextUtils.isEmpty(user.getRemark())) {
                    username = user.getRemark();
                } else if (!TextUtils.isEmpty(user.getNick())) {
                    username = user.getNick();
                } else {
                    username = user.getUsername();
                }

                // Two fixed usernames get an empty header. A display name starting with a digit
                // gets "#".
                if (user.getUsername().equals("item_new_friends")) {
                    user.setHeader("");
                } else if (user.getUsername().equals("0510110")) {
                    user.setHeader("");
                } else if (Character.isDigit(username.charAt(0))) {
                    user.setHeader("#");
                } else {
                    // The header is the upper-cased first letter of the first character's pinyin.
                    // No pinyin, or anything outside a to z after lower-casing, becomes "#".
                    List<HanziToPinyin.Token> tokens = HanziToPinyin
                            .getInstance().get(
                                    username.substring(0, 1));
                    String header = tokens.isEmpty() ? "#" : tokens.get(0).target
                            .substring(0, 1).toUpperCase();
                    user.setHeader(header);
                    char header1 = user.getHeader().toLowerCase()
                            .charAt(0);
                    if (header1 < 'a' || header1 > 'z') {
                        user.setHeader("#");
                    }

                }
                // Only users missing from the local map are saved to the database, but every user
                // is put into the map.
                if (!localUsers.containsKey(user.getUsername())) {
                    owner.activity.contactDatabase.saveUser(user);
                }
                newContactMap.put(user.getUsername(), user);

            }
            // The merge happens after the loop, so the map changes only if every user was
            // processed without an exception.
            localUsers.putAll(newContactMap);
            // Moves back to the UI thread because refreshing the list touches views.
            owner.activity.runOnUiThread(new ContactRefreshRunnable(this));

        } catch (Exception e) {
        }
    }
}
