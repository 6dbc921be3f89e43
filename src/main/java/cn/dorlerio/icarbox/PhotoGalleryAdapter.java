/*
 * Supplies a gallery with one zoomable photo view per search result held by the application. The
 * count follows the size of that list, and item ids are plain positions.
 */
package cn.dorlerio.icarbox;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import cn.dorlerio.icarbox.widget.PhotoView2;
import com.nostra13.universalimageloader.core.ImageLoader;

class PhotoGalleryAdapter extends BaseAdapter {
	final TimePhotoActivity activity;
	
	
	
	PhotoGalleryAdapter(TimePhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return theApp.getSearchResults().size();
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
	public View getView(int position, View convertView, ViewGroup parent) {				
		// A fresh view is built on every call without using convertView. The image loader then
		// displays the result's name as the image source into it.
		PhotoView2 photoView2 = new PhotoView2(this.activity);
		photoView2.setmActivity(this.activity);
		photoView2.setLayoutParams(new 
				Gallery.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, 
						ViewGroup.LayoutParams.MATCH_PARENT));

		ImageLoader.getInstance()
				.displayImage(theApp.getSearchResults().get(position).
						getName(), photoView2);			
		
		// The view also receives the activity's screen height and width.
		photoView2.setScreen_H(this.activity.screenHeight);
		photoView2.setScreen_W(this.activity.screenWidth);

		return photoView2;
	}
}
