// Stand-in for the EaseMob chat SDK's HttpFileManager: a plain HTTP download to a local file.
package com.easemob.cloud;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpFileManager {

	/**
	 * Downloads url to localPath, sending the headers (and the app key, when there is one),
	 * reporting progress in percent, then onSuccess(localPath); any failure goes to onError and
	 * leaves no partial file.
	 */
	public void downloadFile(String url, String localPath, String appKey, Map headers,
			CloudOperationCallback callback) {
		File file = new File(localPath);
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			if (appKey != null)
				connection.setRequestProperty("app-key", appKey);
			if (headers != null) {
				for (Object key : headers.keySet())
					connection.setRequestProperty(String.valueOf(key), String.valueOf(headers.get(key)));
			}
			int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				callback.onError("HTTP " + code);
				return;
			}
			if (file.getParentFile() != null)
				file.getParentFile().mkdirs();
			long total = connection.getContentLengthLong();
			long done = 0;
			int lastPercent = -1;
			try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					done += n;
					if (total > 0) {
						int percent = (int) (done * 100 / total);
						if (percent != lastPercent) {
							lastPercent = percent;
							callback.onProgress(percent);
						}
					}
				}
			}
			callback.onSuccess(localPath);
		} catch (Exception e) {
			file.delete();
			callback.onError(String.valueOf(e.getMessage()));
		}
	}
}
