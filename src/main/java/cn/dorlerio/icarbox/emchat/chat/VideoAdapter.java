/*
 * Lists video records with a thumbnail, a size text built from the record's index and a date
 * formatted from its name read as milliseconds. Thumbnails are cached as image files named thvideo
 * plus the record name, in PathUtil's image path. getView loads that file when it exists.
 * Otherwise it calls createThumbnail, which writes the file and requests a redraw so the next
 * getView finds it.
 */
package cn.dorlerio.icarbox.emchat.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.provider.MediaStore.Video.Thumbnails;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorlerio.icarbox.R;
import cn.dorlerio.icarbox.emchat.domain.ContactRecord;

import com.easemob.util.PathUtil;
import com.easemob.util.TextFormater;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class VideoAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<ContactRecord> videos;

	public VideoAdapter(Context ctx, List<ContactRecord> objects) {
		inflater = LayoutInflater.from(ctx);
		this.context = ctx;
		this.videos = objects;
	}

	/**
	 * Builds the thumbnail inside the caller's own call; the started thread runs a runnable that
	 * does nothing. It takes the video at video.url, falls back to the app video icon when no
	 * micro thumbnail can be made, and writes the result as a JPEG at quality 100.
	 */
	private void createThumbnail(final ContactRecord video) {
		Runnable r = new NoopRunnable(this);
		new Thread(r).start();

		Bitmap bitmap = null;
		FileOutputStream fos = null;
		File file = new File(PathUtil.getInstance().getImagePath(), "thvideo"
				+ video.name);
		try {
			// Creates the image folder on first use so opening the output stream does not fail for
			// a missing directory.
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}

			bitmap = ThumbnailUtils.createVideoThumbnail(video.url,
					Thumbnails.MICRO_KIND);
			if (bitmap == null) {
				bitmap = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.app_panel_video_icon);
			}
			fos = new FileOutputStream(file);

			bitmap.compress(CompressFormat.JPEG, 100, fos);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			// The bitmap is recycled once it has been compressed, since rows load the saved file
			// instead.
			if (bitmap != null)
				bitmap.recycle();
			// Redraws the list only when the thumbnail file was written.
			if (file.exists())
				notifyDataSetChanged();
		}
	}

	public ContactRecord getVideo(int position) {
		return videos.get(position);
	}

	@Override
	public int getCount() {
		return videos.size();
	}

	@Override
	public Object getItem(int position) {
		return getVideo(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VideoViewHolder holder;
		if (convertView == null) {
			holder = new VideoViewHolder(this);
			convertView = inflater.inflate(R.layout.video_list_item, parent,
					false);
			holder.thumbnail = (ImageView) convertView
					.findViewById(R.id.imageView);
			holder.length = (TextView) convertView
					.findViewById(R.id.chatting_length_iv);
			holder.size = (TextView) convertView
					.findViewById(R.id.chatting_size_iv);

			convertView.setTag(holder);
		} else {
			holder = (VideoViewHolder) convertView.getTag();
		}
		holder.length.setVisibility(View.VISIBLE);
		ContactRecord video = videos.get(position);
		holder.length.setText(TextFormater.getDataSize(video.index));
		// The record name must be a decimal count of milliseconds; Long.parseLong throws on
		// anything else.
		holder.size.setText(DateFormat.format("yyyy-MM-dd kk:mm",
				Long.parseLong(video.name)));
		// The placeholder is set first so a recycled view does not keep the previous row's
		// thumbnail while this one is missing.
		holder.thumbnail.setImageResource(R.drawable.emchat_empty_photo);

		String PathName = PathUtil.getInstance().getImagePath() + "/thvideo"
				+ video.name;

		File file = new File(PathName);
		if (file.exists()) {
			Drawable drawable = Drawable.createFromPath(PathName);
			holder.thumbnail.setImageDrawable(drawable);
		} else {
			createThumbnail(video);
		}
		return convertView;
	}

}
