/*
 * Backs a list or grid with one ImageView per URL, loading each image asynchronously through the
 * Universal Image Loader singleton, which needs its configuration set up before use. Rows are
 * recycled through convertView, and the position doubles as the item id.
 */
package cn.dorlerio.icarbox.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.dorlerio.icarbox.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

public class ImageAdapter extends BaseAdapter {
	private List<String> urls;
	private Context context;
	private LayoutInflater inflater;

	public ImageAdapter(List<String> urls, Context context) {
		this.urls = urls;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		View v = view;
		{
			// Built anew on every call: a placeholder shows while loading, bitmaps are cached on
			// disk but not in memory, and they are decoded as RGB_565, which takes half the memory
			// of ARGB_8888.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.ic_share_goto_album_normal).cacheInMemory(false)
					.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
					.imageScaleType(ImageScaleType.EXACTLY).displayer(new SimpleBitmapDisplayer()).build();
			if (view == null) {
				v = inflater
						.inflate(R.layout.time_image, null);
			}
			// The root of time_image must itself be an ImageView, or this cast fails.
			ImageLoader.getInstance().displayImage(urls.get(position), (ImageView) v,
					options);
		}

		return v;

	}
}
