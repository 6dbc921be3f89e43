/*
 * Handles a click in an audio dialog by broadcasting a delete request; it deletes nothing itself.
 * The broadcast uses action "android.intent.audio" and carries type "delete", the file path and
 * the title. Whatever receiver is registered for that action does the work.
 */
package cn.dorlerio.icarbox;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class DeleteBroadcastClickListener implements View.OnClickListener {
    final AudioListAdapter owner;
    private final String path;
    private final String title;
    private final Context context;
    private final Dialog dialog;

    DeleteBroadcastClickListener(AudioListAdapter owner, String path, String title, Context context, Dialog dialog) {
        this.owner = owner;
        this.path = path;
        this.title = title;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent();
        intent.putExtra("type", "delete");
        intent.putExtra("path", path);
        intent.putExtra("title", title);
        intent.setAction("android.intent.audio");
        context.sendBroadcast(intent);

        // The dialog is dismissed once the broadcast is sent, whether or not any receiver handles
        // it.
        dialog.dismiss();
    }
}
