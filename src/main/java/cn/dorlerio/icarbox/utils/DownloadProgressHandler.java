/*
 * Receives the codes the download thread posts and turns them into UI changes on the thread it was
 * created on. It reads the shared byte counter in UpdateUtils, updates the bar and the percentage
 * text, and on completion enables the finish button and opens the saved package for install. Code
 * 0 marks the start, 1 progress, 2 completion, 3 a download that stopped short, 4 a failure, and
 * -1 a logged error.
 */
package cn.dorlerio.icarbox.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.dorlerio.icarbox.R;

class DownloadProgressHandler extends Handler {
    private final ProgressBar progressBar;
    private final long totalSize;
    private final TextView progressText;
    private final Dialog dialog;
    private final Activity activity;

    DownloadProgressHandler(ProgressBar progressBar, long totalSize, TextView progressText, Dialog dialog, Activity activity) {
        this.progressBar = progressBar;
        this.totalSize = totalSize;
        this.progressText = progressText;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!Thread.currentThread().isInterrupted()) {
            // Case 0 has no break, so the start message sets the bar's maximum and then falls into
            // the progress update.
            switch (msg.what) {
                case 0:
                    progressBar.setMax((int) totalSize);
                case 1:
                    progressBar.setProgress((int) UpdateUtils.downloadedBytes);
                    // Example: 512000 of 1024000 bytes gives 51200000 / 1024000 = 50, shown as
                    // "50%".
                    int percent = (int) (UpdateUtils.downloadedBytes * 100L / totalSize);
                    Log.e("文件大小", String.valueOf(UpdateUtils.downloadedBytes));
                    progressText.setText(percent + "%");
                    // Reaching 100% sets the shared cancel flag, so the read loop stops, and
                    // closes the dialog.
                    if (percent >= 100) {
                        UpdateUtils.downloadCancelled = true;
                        dialog.dismiss();
                    }
                    break;
                case 2:
                    UiHelper.showToast(activity, "升级包下载完成");
                    dialog.findViewById(R.id.btn_complete).setEnabled(true);
                    UpdateUtils.installApk(UpdateUtils.apkDir + "/" + UpdateUtils.apkFileName, activity);
                    break;
                case 3:
                    UiHelper.showToast(activity, "更新已取消");
                    break;
                case 4:
                    UiHelper.showToast(activity, "更新包下载失败");
                    break;
                case -1:
                    String error = msg.getData().getString("error");
                    Log.e("error", error);
                    break;
            }
        }
        super.handleMessage(msg);
    }
}
