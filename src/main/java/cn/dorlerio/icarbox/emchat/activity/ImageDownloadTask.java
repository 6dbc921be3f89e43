/*
 * Downloads the image at url into the activity's localPath through HttpFileManager, passing the
 * SDK's app key, params and the callback. The callback reports progress, success and errors.
 */
package cn.dorlerio.icarbox.emchat.activity;

import com.easemob.chat.EMChatConfig;
import com.easemob.cloud.CloudOperationCallback;
import com.easemob.cloud.HttpFileManager;

import java.util.Map;

class ImageDownloadTask implements Runnable {
	final EMChat_ShowBigImage activity;
	private final HttpFileManager manager;
	private final String url;
	private final Map params;
	private final CloudOperationCallback callback;
	
	ImageDownloadTask(EMChat_ShowBigImage activity, HttpFileManager manager, String url, Map params, CloudOperationCallback callback) {
		this.activity = activity;
		this.manager = manager;
		this.url = url;
		this.params = params;
		this.callback = callback;
	}

	/**
	 * An exception thrown here is printed and passed to the callback's onError.
	 */
	@Override
	public void run() {
		try {
			manager.downloadFile(url, activity.localPath, EMChatConfig.getInstance().APPKEY, params, callback);
		} catch (Exception e) {
			e.printStackTrace();
			// Passing the error to onError sends a thrown exception through the same path as a
			// reported error, so the partial file is removed and the default image shown.
			callback.onError(e.getMessage());
		}
	}
}
