/*
 * Runs on the UI thread when the search returns null and shows the searched name unchanged.
 */
package cn.dorlerio.icarbox.emchat.utils;

import android.widget.TextView;

class ShowTextTask implements Runnable {
    final LoadTask task;
    private final TextView view;
    private final String username;

    ShowTextTask(LoadTask task, TextView view, String username) {
        this.task = task;
        this.view = view;
        this.username = username;
    }

    @Override
    public void run() {
        view.setText(username);
    }

}
