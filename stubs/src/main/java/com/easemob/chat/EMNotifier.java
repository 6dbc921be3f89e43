// Stand-in for the EaseMob chat SDK's EMNotifier: vibration and the status-bar notice of new chat messages.
package com.easemob.chat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Vibrator;

public class EMNotifier {
	private static final int NOTIFICATION_ID = 341;
	private static final String CHANNEL = "chat";
	private static EMNotifier instance;

	private final Context context;

	private EMNotifier(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized EMNotifier getInstance(Context context) {
		if (instance == null || instance.context != context.getApplicationContext())
			instance = new EMNotifier(context);
		return instance;
	}

	/** Vibrates when the options allow notices and vibration. */
	public void notifyOnNewMsg() {
		EMChatOptions options = EMChatManager.getInstance().getChatOptions();
		if (!options.getNotificationEnable() || !options.getNoticedByVibrate())
			return;
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator != null)
			vibrator.vibrate(300);
	}

	/** Posts the notice of a received message, with the text and click target the options' listeners give. */
	void notifyReceived(EMMessage message) {
		EMChatOptions options = EMChatManager.getInstance().getChatOptions();
		if (!options.getNotificationEnable())
			return;
		String text = options.notifyListener != null ? options.notifyListener.onNewMessageNotify(message) : null;
		String title = options.notifyListener != null ? options.notifyListener.onSetNotificationTitle(message) : null;
		Intent intent = options.notificationClickListener != null
				? options.notificationClickListener.onNotificationClick(message) : null;
		if (intent == null)
			intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL, "chat", NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(context.getApplicationInfo().icon)
				.setContentTitle(title != null ? title : context.getApplicationInfo().loadLabel(context.getPackageManager()))
				.setContentText(text != null ? text : message.getFrom())
				.setAutoCancel(true);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			builder.setContentIntent(PendingIntent.getActivity(context, 0, intent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		}
		manager.notify(NOTIFICATION_ID, builder.build());
		notifyOnNewMsg();
	}

	/** The app is in front again: the notice goes. */
	void cancel() {
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
	}
}
