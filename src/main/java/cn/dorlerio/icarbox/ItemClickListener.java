/*
 * Opens a song's pop-up menu when the row's right button is tapped, passing on the path, singer
 * and title captured when the row was bound.
 */
package cn.dorlerio.icarbox;

import android.content.Context;
import android.view.View;

class ItemClickListener implements View.OnClickListener {
  private Context con;
  private String path;
  private String title;
  private String singer;
  final MusicListAdapter adapter;
  public ItemClickListener(MusicListAdapter muadapter, Context con, String path, String singer, String title) {
    adapter = muadapter;
    this.path = path;
    this.title = title;
    this.singer = singer;
    this.con = con;
  }

  @Override
  public void onClick(View v) {
    // The arguments follow the singer-before-title order that showItemMenu takes.
    adapter.showItemMenu(con, path, singer, title);
  }
}
