/*
 * Asks the user about an update, then downloads the APK from apkUrl into UpdateUtils.apkDir on a
 * worker thread while a dialog shows progress, and finally hands the file to the package
 * installer. startDownload builds the dialog and the DownloadHandler before starting the thread.
 * run reports each chunk as message 1, completion as 2 and any exception as 0. The cancelled flag
 * stops the read loop between chunks and suppresses the completion message.
 */
package cn.dorlerio.icarbox.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads the new APK after the user agrees, showing its progress, and then starts the
 * installer. DownloadHandler receives 0 (failure), 1 (progress) and 2 (done) from the download
 * thread.
 */
public class ApkDownloader implements Runnable {
	/**
	 * Set outside the worker thread and read by it, once per 40 KB chunk.
	 */
	boolean cancelled = false;
	Dialog progressDialog;
	Context context;
	ProgressBar progressBar;
	int progress;
	TextView progressText;
	int downloadedSize;
	int totalSize;
	private final String apkUrl;
	private DownloadHandler handler;

	public ApkDownloader(Context context, String apkUrl) {
		this.context = context;
		this.apkUrl = apkUrl;
	}

	/** Asks whether to download the update. */
	public void showNoticeDialog() {
		new AlertDialog.Builder(context).setTitle("软件更新").setMessage("发现新版本，是否下载更新？")
				.setPositiveButton("更新", new PositiveDialogListener(this))
				.setNegativeButton("以后再说", new DismissDialogListener(this)).show();
	}

	void startDownload() {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressText = new TextView(context);
		layout.addView(progressBar);
		layout.addView(progressText);
		AlertDialog dialog = new AlertDialog.Builder(context).setTitle("正在下载").setView(layout)
				.setNegativeButton("取消", new ConfirmDialogListener(this))
				.setOnCancelListener(new CancelDialogListener(this)).create();
		progressDialog = dialog;
		progressDialog.show();
		cancelled = false;
		// The handler must exist before the thread starts, since run sends every message through
		// it.
		handler = new DownloadHandler(this);
		new Thread(this).start();
	}

	private File apkFile() {
		return new File(UpdateUtils.apkDir, UpdateUtils.apkFileName);
	}

	@Override
	public void run() {
		try {
			File dir = new File(UpdateUtils.apkDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			URLConnection conn = new URL(apkUrl).openConnection();
			conn.connect();
			// getContentLength returns -1 when the server sends no length, and the progress then
			// stays at 0.
			totalSize = conn.getContentLength();
			InputStream ins = conn.getInputStream();
			try {
				FileOutputStream outs = new FileOutputStream(apkFile());
				try {
					byte[] buffer = new byte[40 * 1024];
					int readsize;
					downloadedSize = 0;
					while (!cancelled && (readsize = ins.read(buffer)) != -1) {
						outs.write(buffer, 0, readsize);
						downloadedSize += readsize;
						// Multiplying as a long avoids int overflow, which would occur past about
						// 21.4 MB downloaded. For example, 1,500,000 of 3,000,000 bytes gives 50.
						progress = totalSize > 0 ? (int) (downloadedSize * 100L / totalSize) : 0;
						handler.sendEmptyMessage(1);
					}
				} finally {
					outs.close();
				}
			} finally {
				ins.close();
			}
			// A cancelled download still closes the partial file, but no message is sent.
			if (!cancelled) {
				handler.sendEmptyMessage(2);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, from connecting through writing, is reported only as message 0.
			handler.sendEmptyMessage(0);
		}
	}

	void installApk() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// FLAG_ACTIVITY_NEW_TASK lets the installer start from a context that is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(apkFile()), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
