/*
 * Downloads the video at url into the activity's localPath through HttpFileManager, passing the
 * SDK's app key, params and the callback. Exceptions from downloadFile are not caught here, unlike
 * in ImageDownloadTask.
 */
package cn.dorlerio.icarbox.emchat.activity;

import com.easemob.chat.EMChatConfig;
import com.easemob.cloud.CloudOperationCallback;
import com.easemob.cloud.HttpFileManager;

import java.util.Map;

class VideoDownloadTask implements Runnable {
	final EMChat_ShowVideoActivity activity;
	private final HttpFileManager manager;
	private final String url;
	private final Map params;
	private final CloudOperationCallback callback;
	
	VideoDownloadTask(EMChat_ShowVideoActivity activity, HttpFileManager manager, String url, Map params, CloudOperationCallback callback) {
		this.activity = activity;
		this.manager = manager;
		this.url = url;
		this.params = params;
		this.callback = callback;
	}
	
	@Override
	public void run() {
		manager.downloadFile(url, activity.localPath, EMChatConfig.getInstance().APPKEY, params, callback);
	}
}
