/*
 * Adapts a list of audio file paths for a ListView. Each row shows the part after the last
 * separator with its final four characters cut off. The row whose index equals selectedPosition is
 * drawn bold, white, larger and on pressed backgrounds. Rows are recycled through a ViewHolder2
 * kept in the view's tag, and each bind gives the right-hand button a new ButtonClickListener for
 * that row's path. showSongMenu opens a separate centred dialog whose share, delete and set-song
 * entries each receive the path, name, context and the dialog itself.
 */
package cn.dorlerio.icarbox;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.List;

public class AudioListAdapter extends BaseAdapter {
	private final String tag = "AudioListViewAdapter";
	private Context context;
	private LayoutInflater inflater = null;
	private List<String> items = null;
	/**
	 * The value -1 matches no row, so nothing is highlighted at first. setSelectedPosition does
	 * not refresh the list, so rows already drawn keep their old style until getView runs for them
	 * again.
	 */
	private int selectedPosition = -1;
	private Bitmap bitmap = null;
	private Bitmap bitmap1 = null;

	/**
	 * The list reference is kept as given, so later changes to that list show up in getCount and
	 * getView.
	 */
	public AudioListAdapter(Context context, List<String> items) {
		try {
			this.context = context;
			this.items = items;
			inflater = LayoutInflater.from(context);
		} catch (Exception ex) {
		}
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@TargetApi(Build.VERSION_CODES.FROYO)
	public void showSongMenu(Context mcontext, final String filePath,
			final String fileName) {
		final Dialog alertDialog = new Dialog(mcontext, R.style.dialog_style);
		// The content view must be set before the findViewById calls below, because those views
		// come from music_spinner.
		alertDialog.setContentView(R.layout.music_spinner);
		Window window = alertDialog.getWindow();
		window.setGravity(Gravity.CENTER_VERTICAL);
		window.setWindowAnimations(R.style.UpdateTravelAnim);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Lets a tap outside the dialog close it without choosing any entry.
		alertDialog.setCanceledOnTouchOutside(true);
		TextView txt_musictitle = (TextView) alertDialog
				.findViewById(R.id.txt_musictitle);
		TextView txt_share = (TextView) alertDialog
				.findViewById(R.id.txt_share);
		TextView txt_delet = (TextView) alertDialog
				.findViewById(R.id.txt_delet);
		TextView txt_setsong = (TextView) alertDialog
				.findViewById(R.id.txt_setsong);
		txt_musictitle.setText(fileName);
		txt_share.setOnClickListener(new ShareClickListener(this, filePath,
				fileName, mcontext, alertDialog));
		txt_delet.setOnClickListener(new DeleteBroadcastClickListener(this, filePath, fileName, mcontext, alertDialog));
		txt_setsong.setOnClickListener(new ShareSongClickListener(this, filePath,
				fileName, mcontext, alertDialog));
		alertDialog.show();
	}

	public int getCount() {
		try{
		// A null list gives an empty adapter instead of an exception.
		if (items != null) {
			int count = items.size();
			return count;
		}
		}catch(Exception ex){}
		return 0;
	}

	public Object getItem(int position) {
		try{
		if (items != null) {
			// A position outside the list throws here; the catch turns that into a null item.
			return items.get(position);
		}
		}catch(Exception ex){}
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		TextView txt = null;
		Button btn = null;
		LinearLayout layout = null;
		ViewHolder2 holder2 = null;
		view = convertView;
		try {
			// A new row is inflated only when there is no recycled view. Otherwise the holder
			// stored in the tag already points at that row's widgets.
			if (view == null) {
				view = inflater.inflate(R.layout.audio_lv_item, null);
				holder2 = new ViewHolder2(this);
				txt = (TextView) view.findViewById(R.id.txtName);
				layout = (LinearLayout) view.findViewById(R.id.layItem);
				btn = (Button) view.findViewById(R.id.btn_right);
				Button btnline = (Button) view.findViewById(R.id.btn_line);

				holder2.setTextView(txt);
				holder2.setLayout(layout);
				holder2.setSecondButton(btn);
				holder2.setFirstButton(btnline);
				view.setTag(holder2);
			} else {

				holder2 = (ViewHolder2) view.getTag();
			}

			// Example: for "/sdcard/music/song.mp3", lastIndexOf gives 13, fileNam is "song.mp3"
			// and the shown name is "song".
			String filePath = items.get(position);
			int cot2 = filePath.lastIndexOf(File.separator);
			// A separator at index 0 or 1, or none at all (-1), sends the row to the else branch,
			// which shows the whole path unchanged.
			if ((cot2 > 1) && (cot2 < filePath.length())) {
				// A name shorter than four characters makes the next substring throw. The outer
				// catch then returns the row with whatever text it held before.
				final String fileNam = filePath.substring(cot2 + 1);
				// drop the four-character extension
				String musicName = fileNam.substring(0, fileNam.length() - 4);
				holder2.getTextView().setText(musicName);
				holder2.getSecondButton().setOnClickListener(
						new ButtonClickListener(this, context, filePath, musicName));
			} else {
				final String fileNam = filePath;
				holder2.getTextView().setText(fileNam);
				holder2.getSecondButton().setOnClickListener(
						new ButtonClickListener(this, context, filePath, filePath));
			}

			// Both branches set every style attribute, because a recycled view still carries the
			// styling of the row it last showed.
			if (position == selectedPosition) {

				holder2.getTextView().getPaint().setFakeBoldText(true);
				holder2.getTextView().setTextColor(Color.parseColor("#ffffff"));
				holder2.getLayout().setBackgroundDrawable(
						context.getResources().getDrawable(
								R.drawable.map_list_bgpresse));
				holder2.getTextView().setTextSize(17);
				holder2.getFirstButton().setBackgroundDrawable(
						context.getResources().getDrawable(
								R.drawable.line_btn_right_musicpresse));
				Log.d(tag,
						String.format("m_list.get(%d): %s", position,
								items.get(position)));

			} else {
				holder2.getTextView().setTextColor(Color.parseColor("#999999"));
				holder2.getLayout().setBackgroundDrawable(
						context.getResources().getDrawable(
								R.drawable.map_list_bg));
				holder2.getTextView().getPaint().setFakeBoldText(false);
				holder2.getTextView().setTextSize(15);
				holder2.getFirstButton().setBackgroundDrawable(
						context.getResources().getDrawable(
								R.drawable.line_btn_right_music));
			}
		} catch (Exception ex) {
		}

		// Returned even after an exception. If inflating the row failed, this is still null.
		return view;
	}
}
