/*
 * Runs on the UI thread after a search returns a list and shows the first user's remark, else
 * their nick, else the searched name.
 */
package cn.dorlerio.icarbox.emchat.utils;

import android.text.TextUtils;
import android.widget.TextView;

class ShowNameTask implements Runnable {
    final LoadTask task;
    private final TextView view;
    private final String userName;

    ShowNameTask(LoadTask task, TextView view, String userName) {
        this.task = task;
        this.view = view;
        this.userName = userName;
    }

    @Override
    public void run() {
        // Only index 0 is read, so the list must hold at least one user.
        if (!TextUtils.isEmpty(task.loader.users.get(0).getRemark()))
            view.setText(task.loader.users.get(0).getRemark());
        else if (!TextUtils.isEmpty(task.loader.users.get(0).getNick()))
            view.setText(task.loader.users.get(0).getNick());
        else
            view.setText(userName);
    }
}
