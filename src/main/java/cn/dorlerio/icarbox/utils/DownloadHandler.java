/*
 * Applies ApkDownloader's download messages on this handler's Looper thread, reading that object's
 * package-visible fields to update its dialog and progress views.
 */
package cn.dorlerio.icarbox.utils;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class DownloadHandler extends Handler {
	final  ApkDownloader outer;
	DownloadHandler(ApkDownloader apk) {
		
		this.outer = apk;
	}

	@Override
	public void handleMessage(Message msg) {
		// 0 dismisses the dialog and shows a short toast, 1 shows progress as downloaded/total,
		// and 2 dismisses then installs; other codes are ignored.
		switch (msg.what) {
		case 0:// 下载失败
			outer.progressDialog.dismiss();
			Toast.makeText(outer.context, "无法下载安装文件，请检查SD卡是否挂载",  0)
					.show();
			break;
		case 1:// 取得数据
			outer.progressBar.setProgress(outer.progress);
			outer.progressText.setText((outer.downloadedSize + "/" + outer.totalSize));
			break;
		case 2:// 完成下载
			outer.progressDialog.dismiss();
			outer.installApk();
			break;
		}

	}
}
