package cn.dorlerio.icarbox.emchat.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Writes a downloaded avatar to iconDir/<userName>_icon.jpg, where the conversation list looks for
 * it before asking the loader again.
 */
class SaveIconTask implements Runnable {
	final AvatarLoader loader;
	private final Bitmap bitmap;

	SaveIconTask(AvatarLoader loader, Bitmap bitmap) {
		this.loader = loader;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		try {
			File dir = new File(AvatarLoader.iconDir);
			dir.mkdirs();
			FileOutputStream out = new FileOutputStream(new File(dir, loader.userName + "_icon.jpg"));
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
