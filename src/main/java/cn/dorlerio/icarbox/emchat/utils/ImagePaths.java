/*
 * Maps a remote image URL to local paths in the SDK image directory, using the text after the last
 * slash as the file name.
 */
package cn.dorlerio.icarbox.emchat.utils;

import com.easemob.util.EMLog;
import com.easemob.util.PathUtil;

public class ImagePaths {
	public static String getImagePath2(String remoteUrl) {
		String fileName = remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1,
				remoteUrl.length());
		String path = PathUtil.getInstance().getImagePath() + "/" + fileName;
		EMLog.d("msg", "image path:"
				+ path);
		return path;

	}

	public static String getThumbnailPath(String remoteUrl) {
		String fileName = remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1,
				remoteUrl.length());
		// Thumbnails share the directory with a 'th' prefix, e.g. '.../a/b.jpg' gives
		// '<imageDir>/thb.jpg'.
		String path = PathUtil.getInstance().getImagePath() + "/th" + fileName;
		EMLog.d("msg", "thum image path:"
				+ path);
		return path;
	}

}
