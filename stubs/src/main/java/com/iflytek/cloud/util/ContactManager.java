// Stand-in for the iFlytek speech SDK's contact reader (com.iflytek.cloud.util.ContactManager): contact names from the phone's ContentResolver.
package com.iflytek.cloud.util;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;

public class ContactManager {

	public interface ContactListener {
		void onContactQueryFinish(String contactInfos, boolean changeFlag);
	}

	/** The names handed on last time in this process, to tell the listener whether they changed. */
	private static String lastNames = null;

	private final Context context;
	private final ContactListener listener;

	private ContactManager(Context context, ContactListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public static ContactManager createManager(Context context, ContactListener listener) {
		return new ContactManager(context, listener);
	}

	/** Later, on the main thread: the contacts' display names, one a line. */
	public void asyncQueryAllContactsName() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				String names = queryNames();
				boolean changed = !names.equals(lastNames);
				lastNames = names;
				listener.onContactQueryFinish(names, changed);
			}
		});
	}

	private String queryNames() {
		StringBuilder names = new StringBuilder();
		Cursor cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
				new String[] { ContactsContract.Contacts.DISPLAY_NAME }, null, null, null);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					String name = cursor.getString(0);
					if (name != null && name.length() > 0) {
						names.append(names.length() > 0 ? "\n" : "").append(name);
					}
				}
			} finally {
				cursor.close();
			}
		}
		return names.toString();
	}
}
