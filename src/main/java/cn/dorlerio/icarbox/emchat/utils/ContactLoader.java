/*
 * Resolves a chat user's display name off the UI thread through LoadTask. That task stores the
 * search result in users, calls saveUsers to sync it into the group member table, then updates the
 * TextView.
 */
package cn.dorlerio.icarbox.emchat.utils;

import android.app.Activity;
import android.widget.TextView;

import cn.dorlerio.icarbox.emchat.database.GroupMemberDao;
import cn.dorlerio.icarbox.emchat.domain.User;

import java.util.ArrayList;

public class ContactLoader {

    private Activity activity;
    ArrayList<User> users;

    /**
     * Returns a new loader each call.
     */
    public static ContactLoader getInstance() {
        instance = new ContactLoader();
        return instance;
    }

    private static ContactLoader instance = null;

    public void loadUserName(Activity activity, TextView userNameView, String name, String userName1) {
        this.activity = activity;
        new Thread(new LoadTask(this, activity, name, userName1, userNameView)).start();
    }

    final void saveUsers(ArrayList<User> users, String userName) {
        GroupMemberDao dao = new GroupMemberDao(activity);
        dao.syncGroupMembers(users, userName);
    }
}
