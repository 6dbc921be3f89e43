/*
 * Broadcast receiver that reads a type and a path from the intent extras and acts on the music
 * activity. The type delete removes the file at that path, song sets it as a ringtone, and share
 * does nothing.
 */
package cn.dorlerio.icarbox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

class MusicNewPlayerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        System.out.print("OnReceiver");
        // The intent must carry extras with a type string; a missing bundle or type makes this
        // method throw before any action.
        Bundle bundle = intent.getExtras();
        String type = bundle.getString("type");
        // The path is stored in musicTitle before the type is checked, so every broadcast
        // overwrites it.
        activity.musicTitle = bundle.getString("path");
        String shareTitle = bundle.getString("title");
        String shareContent = bundle.getString("singer");
        Log.e("铃声URL", activity.musicTitle);
        if (type.equals("delete")) {
            // selectedPath is the field MusicNewPlayerDeleteListener passes to deleteMusicFile, so
            // the received path is copied there before delete().
            activity.selectedPath = activity.musicTitle;
            activity.delete();
        }

        if (type.equals("share")) {
        }
        if (type.equals("song")) {
            try {
                // A failure to set the ringtone is logged with the path and otherwise ignored.
                activity.setAsRingtone(activity.musicTitle, 11);
                Log.e("设置铃声URL", activity.musicTitle);
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                    Log.e("设置铃声URL失败", activity.musicTitle);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }
    }

    public MusicNewPlayerReceiver(MusicNewPlayerActivity activity) {
        this.activity = activity;
        System.out.print("MyReceiver");
    }

    private final MusicNewPlayerActivity activity;

}
