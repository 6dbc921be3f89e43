/*
 * Handles the Share entry of a song's pop-up menu by broadcasting an intent with action
 * android.intent.music, type "share" and the song's path, title and singer, then closing the menu
 * dialog.
 */
package cn.dorlerio.icarbox;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class ShareClickListener2 implements View.OnClickListener{
  private final String path;
  private final String title;
  private final String singer;
  private final Context context;
  private final Dialog dialog;
  final MusicListAdapter adapter;
  ShareClickListener2(MusicListAdapter muadapter,String path,String title,String singer,Context context,Dialog dialog) {
    adapter = muadapter;
    this.path = path;
    this.title = title;
    this.singer = singer;
    this.context = context;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    Intent mintent = new Intent();
    mintent.putExtra("type", "share");
    mintent.putExtra("path",path);
    mintent.putExtra("title",title);
    // The title may be the file name without extension and the singer may be empty, as bound by
    // getView.
    mintent.putExtra("singer",singer);
    mintent.setAction("android.intent.music");
    this.context.sendBroadcast(mintent);
    this.dialog.dismiss();
  }
}
