/*
 * Shares an audio item from a list dialog by broadcasting a custom intent. The action is
 * android.intent.audio, with extras type set to share, plus the item's path and title. The dialog
 * is then dismissed.
 */
package cn.dorlerio.icarbox;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

	class ShareClickListener implements View.OnClickListener {
		private final AudioListAdapter owner;
		private final String path;
		private final String title;
		private final Context context;
		private final Dialog dialog;

		ShareClickListener(AudioListAdapter paramAudioListAdapter,
				String paramString1, String paramString2,
				Context paramContext, Dialog paramDialog) {
			this.owner = paramAudioListAdapter;
			this.path = paramString1;
			this.title = paramString2;
			this.context = paramContext;
			this.dialog = paramDialog;
		}

		public void onClick(View paramView) {
			// A receiver registered for this action reads type to tell a share from other audio
			// requests.
			Intent localIntent = new Intent();
			localIntent.putExtra("type", "share");
			localIntent.putExtra("path", this.path);
			localIntent.putExtra("title", this.title);
			localIntent.setAction("android.intent.audio");
			this.context.sendBroadcast(localIntent);
			// The dialog is closed only after the broadcast is sent. Closing it does not wait for
			// any receiver to act.
			this.dialog.dismiss();
		}
	}
