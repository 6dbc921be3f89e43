// Stand-in for the EaseMob chat SDK's EMChat: initialisation with the application context.
package com.easemob.chat;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class EMChat {
	private static final EMChat instance = new EMChat();

	Context context;

	public static EMChat getInstance() {
		return instance;
	}

	/** Keeps the context for broadcasts and notifications and reads the app key from the manifest, if any. */
	public void init(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		try {
			ApplicationInfo info = this.context.getPackageManager().getApplicationInfo(
					this.context.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null)
				EMChatConfig.getInstance().APPKEY = info.metaData.getString("EASEMOB_APPKEY");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setDebugMode(boolean debugMode) {
	}

	public void setAppInited() {
	}
}
