/*
 * When the gallery selection changes, resets the zoom of the selected photo view. It then records
 * the selected position, and that search result's name, as the activity's current index and photo
 * URL.
 */
package cn.dorlerio.icarbox;

import android.view.View;
import android.widget.AdapterView;

import cn.dorlerio.icarbox.widget.PhotoView2;

class PhotoItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final TimePhotoActivity activity;
		
	
	
	PhotoItemSelectedListener(TimePhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The selected view may be null or another type, hence the instanceof check.
		View photoView = this.activity.gallery.getSelectedView();
		if (photoView instanceof PhotoView2) {
			((PhotoView2) photoView).resetScale();
		}
		
		this.activity.currentIndex = this.activity.gallery.
				getSelectedItemPosition();			
		this.activity.photoUrl = theApp.getSearchResults().
				get(this.activity.currentIndex).getName();	
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
