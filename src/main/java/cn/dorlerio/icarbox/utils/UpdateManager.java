package cn.dorlerio.icarbox.utils;

import android.content.Context;

/**
 * Offers the APK at the given address as an update; ApkDownloader downloads and installs it.
 */
public class UpdateManager {
	private static final UpdateManager instance = new UpdateManager();

	public static UpdateManager getInstance() {
		return instance;
	}

	public void startUpdate(Context context, String apkUrl) {
		new ApkDownloader(context, apkUrl).showNoticeDialog();
	}
}
