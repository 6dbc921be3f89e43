/*
 * Process-wide bitmap cache keyed by URL, created lazily inside a synchronized getter and backed
 * by an LRU cache.
 */
package cn.dorlerio.icarbox.emchat.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public class ImageCache {
	private static ImageCache instance = null;
	private LruCache<String, Bitmap> cache = null;

	private ImageCache() {
		// The budget is the max heap in bytes divided by eight, e.g. a 256 MB limit gives 32 MB.
		int memCache = (int) (Runtime.getRuntime().maxMemory() / 8);

		cache = new MemoryCache(this, memCache);
	}

	public synchronized static ImageCache getInstance() {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}

	public Bitmap get(String url) {
		return cache.get(url);
	}

	public Bitmap put(String url, Bitmap bitmap) {
		return cache.put(url, bitmap);
	}
}
