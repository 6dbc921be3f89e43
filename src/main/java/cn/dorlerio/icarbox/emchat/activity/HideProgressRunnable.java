/*
 * UI-thread task posted by PublicGroupsLoader when fetching groups fails. It hides the progress
 * bar so the screen stops showing loading.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.view.View;

@SuppressWarnings("unused")
class HideProgressRunnable implements Runnable {
	final PublicGroupsLoader loader;

	HideProgressRunnable(PublicGroupsLoader loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		// 隐藏一个progressbar
		loader.activity.progressBar.setVisibility(View.INVISIBLE);
	}
}
