/*
 * Background job for ContactLoader that searches chat users matching a name and, when the search
 * returns a list, syncs it into the database. It then posts ShowNameTask or ShowTextTask to the UI
 * thread.
 */
package cn.dorlerio.icarbox.emchat.utils;

import android.app.Activity;
import android.widget.TextView;

import cn.dorlerio.icarbox.net.UserApi;
import cn.dorlerio.icarbox.theApp;

class LoadTask implements Runnable {

    final ContactLoader loader;
    private final Activity activity;
    /**
     * username is the searched name, also shown as the fallback text; userName is only passed on
     * to saveUsers.
     */
    private final String username;
    private final String userName;
    private final TextView view;

    LoadTask(ContactLoader loader, Activity activity, String username,
             String userName, TextView view) {
        this.loader = loader;
        this.activity = activity;
        this.username = username;
        this.userName = userName;
        this.view = view;
    }

    @Override
    public void run() {
        UserApi api = new UserApi(activity);
        // The result is kept on the loader so ShowNameTask can read it after the hop to the UI
        // thread.
        loader.users = api.searchChatUsers(username, theApp.getChatUsername());
        if (loader.users != null) {
            loader.saveUsers(loader.users, userName);
            activity.runOnUiThread(new ShowNameTask(this, view, username));
        } else {
            activity.runOnUiThread(new ShowTextTask(this, view, username));
        }

    }


}
