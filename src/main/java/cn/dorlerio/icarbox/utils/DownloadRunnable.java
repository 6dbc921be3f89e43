/*
 * Runs the package download off the UI thread, saving to the shared package directory;
 * showDownloadDialog creates the progress handler first, because downloadApk posts to it.
 */
package cn.dorlerio.icarbox.utils;

import cn.dorlerio.icarbox.comm.MessageInfo;

class DownloadRunnable implements Runnable {
    private final String url;
    private final long totalSize;
    private final MessageInfo updateInfo;

    DownloadRunnable(String url, long totalSize, MessageInfo updateInfo) {
        this.url = url;
        this.totalSize = totalSize;
        this.updateInfo = updateInfo;
    }

    @Override
    public void run() {
        UpdateUtils.downloadApk(url, UpdateUtils.apkDir, totalSize, updateInfo);
    }
}
