package cn.dorlerio.icarbox;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Broadcasts the chosen song with action "android.intent.audio" and extras type="song", path and
 * title, then closes the dialog.
 */
class ShareSongClickListener implements View.OnClickListener {

    final AudioListAdapter songOwner;
    private final String path;
    private final String title;
    private final Context context;
    private final Dialog dialog;

    ShareSongClickListener(AudioListAdapter owner, String path, String title, Context context, Dialog dialog) {
        this.songOwner = owner;
        this.path = path;
        this.title = title;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("type", "song");
        intent.putExtra("path", path);
        intent.putExtra("title", title);
        intent.setAction("android.intent.audio");
        context.sendBroadcast(intent);
        dialog.dismiss();
    }

}
