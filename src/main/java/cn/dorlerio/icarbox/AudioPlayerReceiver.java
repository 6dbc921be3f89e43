/*
 * Receives broadcasts for the audio player activity and acts on the "type" extra. "delete" removes
 * the file named by the "path" extra through the activity, and "song" makes that path the device's
 * default ringtone; other types do nothing.
 */
package cn.dorlerio.icarbox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;

class AudioPlayerReceiver extends BroadcastReceiver {
    final AudioNewPlayerActivity activity;

    public AudioPlayerReceiver(AudioNewPlayerActivity audioNewPlayerActivity) {
        activity = audioNewPlayerActivity;
        System.out.print("MyReceiver");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.print("OnReceiver");
        // The intent must carry extras with a non-null "type", because equals is called on it
        // directly.
        Bundle bundle = intent.getExtras();
        String type = bundle.getString("type");
        String path = bundle.getString("path");
        bundle.getString("title");
        if (type.equals("delete")) {
            // The activity's delete step works from longPressPath, so the path is stored before
            // delete() is called.
            activity.longPressPath = path;
            activity.delete();
        }
        type.equals("share");
        if (type.equals("song")) {
            RingtoneManager.setActualDefaultRingtoneUri(activity,
                    RingtoneManager.TYPE_RINGTONE, Uri.parse(path));
        }
    }
}
