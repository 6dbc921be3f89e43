/*
 * Lists audio files by path and binds each row to a title and singer read from the MediaStore,
 * falling back to the file name and an unknown-artist label. It highlights the one row whose
 * position matches selectedIndex. Each row's right button opens a menu dialog whose three entries
 * broadcast share, delete or set-song intents with the row's path, title and singer. Most methods
 * swallow exceptions, so a failing row keeps whatever its recycled view last showed.
 */
package cn.dorlerio.icarbox;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.Media;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.List;

@SuppressLint("DefaultLocale")
public class MusicListAdapter extends BaseAdapter {

  /**
   * A value of -1 matches no position, so no row is highlighted until setSelectedIndex is called.
   */
  private int selectedIndex = -1;

  private Context context;

  /**
   * Held by reference, so changes to the caller's list show up after notifyDataSetChanged.
   */
  private List<String> paths = null;
  private LayoutInflater inflater = null;
  private final String logTag = "MusicListViewAdapter";


  public MusicListAdapter(Context context, List<String> res) {
    try {
      this.context = context;
      paths = res;
      inflater = LayoutInflater.from(context);
    } catch (Exception e) {
    }
  }

  public void setSelectedIndex(int index) {
    selectedIndex = index;
  }

  /**
   * A new dialog is built on every call; the Dialog is handed to each listener so it can dismiss
   * the menu after sending its broadcast.
   */
  @TargetApi(Build.VERSION_CODES.FROYO)
  public void showItemMenu(Context TheCon,String path,String singer,String title) {
    final Context temp = TheCon;
    final String temppath = path;
    final String tempsinger = singer;
    final String temptitle = title;
    Dialog dialog = new Dialog(temp, R.style.dialog_style);
    dialog.setContentView(R.layout.music_spinner);
    Window dialogWindow = dialog.getWindow();
    dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
    dialogWindow.setWindowAnimations(R.style.UpdateTravelAnim);
    // The menu spans the full width and is vertically centered; tapping outside it closes it.
    dialogWindow.setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    dialog.setCanceledOnTouchOutside(true);
    TextView title_ = (TextView) dialog.findViewById(R.id.txt_musictitle);
    TextView share = (TextView) dialog.findViewById(R.id.txt_share);
    TextView delete = (TextView) dialog.findViewById(R.id.txt_delet);
    TextView setsong = (TextView) dialog.findViewById(R.id.txt_setsong);
    title_.setText(temptitle);
    Log.e("title",temptitle);
    share.setOnClickListener(new ShareClickListener2(this, temppath, temptitle, tempsinger, temp, dialog));
    delete.setOnClickListener(new DeleteClickListener(this, temppath, temptitle, tempsinger, temp, dialog));
    setsong.setOnClickListener(new SetSongClickListener(this, temppath, temptitle, tempsinger, temp, dialog));
    dialog.show();
  }

  @Override
  public int getCount() {
    // A null list counts as empty instead of throwing.
    try {
      if (paths != null)
        return paths.size();
      else
        return 0;
    } catch (Exception e) {
      return 0;
    }
  }

  @Override
  public Object getItem(int position) {
    try {
      if (paths != null)
        return paths.get(position);
      else
        return null;
    } catch (Exception e) {
      return null;
    }
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    MusicItemViewHolder holder = null;

    try {
      // A recycled row carries its holder as a tag, so findViewById only runs for newly inflated
      // rows.
      if (convertView != null) {
        // 有可复用的convertView的话，直接拿来使用即可
        holder = (MusicItemViewHolder) convertView.getTag();
      } else {
        convertView = inflater.inflate(R.layout.music_lv_item, null);
        holder = new MusicItemViewHolder(this);
        holder.setTitleView((TextView) convertView.findViewById(R.id.txtName));
        holder.setSingerView((TextView) convertView.findViewById(R.id.txtSingle));
        holder.setRightButton((Button) convertView.findViewById(R.id.btn_right));
        holder.setItemLayout((LinearLayout) convertView.findViewById(R.id.layItem));
        holder.setLineButton((Button) convertView.findViewById(R.id.btn_line));

        convertView.setTag(holder);
      }
      String path = paths.get(position);
      // For example, "/sdcard/music/a.mp3" gives index 13 and nameString "a"; stripping four
      // characters assumes a three-letter extension. A path whose separator sits at index 0 or 1,
      // or that has none, is shown whole.
      int index = path.lastIndexOf(File.separator);
      String nameString = "";
      String singer = "";
      String title = "";
      if (index > 1 && index < path.length()) {
        nameString = path.substring(index + 1);
        // 去掉后缀
        nameString = nameString.substring(0, nameString.length() - 4);
        Cursor cursor = null;
        try {
          ContentResolver resolver = this.context.getContentResolver();
          Uri uri = Media.getContentUriForPath(path);
          // The query is not filtered by path, so the loop below scans every audio row and
          // compares DATA exactly.
          cursor = resolver.query(uri, null, null, null, Media.TITLE_KEY);
          // 判断数据库里有没有数据
          if (cursor.moveToFirst()) {
            // 查找与该路径相同的一行，取出标题和艺术家
            do {
              String filepathString = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
              // When several rows share the path, the last one read supplies the title and singer.
              if (filepathString.equals(path)) {
                title = cursor.getString(cursor.getColumnIndex(Media.TITLE));
                singer = cursor.getString(cursor.getColumnIndex(Media.ARTIST));
                // The media store's "<unknown>" artist is replaced by the same unknown-artist
                // label used below.
                singer = "<unknown>".equals(singer) ? "未知艺术家" : singer;
              }
            } while (cursor.moveToNext());
          }
        } catch (Exception e) {
          e.printStackTrace();
        } finally {
          if (cursor != null) {
            cursor.close();
          }
        }

      } else {
        nameString = path;
        title = "";
      }

      // With no media title, the file name is shown and also stored as the title, so the menu and
      // broadcasts get a readable name.
      if (!"".equals(title)) {
        holder.getTitleView().setText(title);
      } else {
        holder.getTitleView().setText(nameString);
        title = nameString;
      }

      if (!"".equals(singer))
        holder.getSingerView().setText(singer);
      else
        holder.getSingerView().setText("未知艺术家");

      // A new listener is set on every bind, so a recycled button always opens the menu for its
      // current path.
      ItemClickListener ItemClickListener = new ItemClickListener(this, context, path, singer, title);
      holder.getRightButton().setOnClickListener(ItemClickListener);

      // Both branches set every style property because rows are recycled; without the else branch
      // a reused view would keep the highlight.
      if (position == selectedIndex) {
        
        holder.getTitleView().getPaint().setFakeBoldText(true);
        holder.getTitleView().setTextColor(Color.parseColor("#ffffff"));
        holder.getSingerView().setTextColor(Color.parseColor("#ffffff"));
        holder.getItemLayout().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.map_list_bgpresse));
        holder.getTitleView().setTextSize(17);
        holder.getSingerView().setTextSize(14);
        holder.getLineButton().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.line_btn_right_musicpresse));
        Log.d(logTag, String.format("m_list.get(%d): %s", position, paths.get(position)));
      } else {
        holder.getTitleView().setTextColor(Color.parseColor("#999999"));
        holder.getSingerView().setTextColor(Color.parseColor("#cccccc"));
        holder.getItemLayout().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.map_list_bg));
        holder.getTitleView().getPaint().setFakeBoldText(false);
        holder.getTitleView().setTextSize(15);
        holder.getSingerView().setTextSize(12);
        holder.getLineButton().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.line_btn_right_music));
      }

    } catch (Exception e) {

    }
    // If binding throws, the view is still returned with whatever state it reached.
    return convertView;
  }
}
