package cn.dorlerio.icarbox.emchat.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * The bitmap cache behind ImageCache. Entries are measured in bytes, so maxBytes is a memory
 * budget, not an entry count.
 */
class MemoryCache extends LruCache<String, Bitmap> {
	final ImageCache owner;

	MemoryCache(ImageCache owner, int maxBytes) {
		super(maxBytes);
		this.owner = owner;
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}
